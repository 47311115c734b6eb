/*
 * Shows a waiting screen for a call: the number and name come from the launching intent, a missing
 * name is looked up in contacts, and a ripple pulses while in the foreground. On Lollipop and
 * later the root is revealed from its centre when the fade enter transition starts, and finish
 * runs a reverse reveal centred where the drop-call button was released before really closing;
 * finishWithoutAnimation closes without it.
 */
package com.loopeer.android.apps.didacall.ui.activity.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Transition;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnTouch;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.listener.TransitionListenerAdapter;
import com.loopeer.android.apps.didacall.util.StatusBarHelper;
import com.loopeer.android.apps.didacall.util.ViewAnimUtils;
import com.skyfishjy.library.RippleBackground;

public abstract class BaseWaitCallActivity extends DidacallBaseActivity {

    @Bind(R.id.txt_name)
    protected TextView mTxtName;
    @Bind(R.id.layout_ripple)
    protected RippleBackground mLayoutRipple;
    @Bind(R.id.layout_root)
    protected RelativeLayout mLayoutRoot;

    protected String phoneNumber;
    protected String phoneName;

    /**
     * Last ACTION_UP on the drop-call button; while null, the exit reveal centres on the root
     * layout.
     */
    private MotionEvent touchEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate, since window features cannot be requested once content has
        // been added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupEnterTransition();
        }
        readIntentExtras();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupEnterTransition() {
        Fade fade = new Fade();
        getWindow().setEnterTransition(fade);
        fade.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition transition) {
                super.onTransitionStart(transition);
                // Removing the listener first limits the reveal to one run even if the transition
                // starts again.
                transition.removeListener(this);
                // Centre is half the root's size, e.g. (540, 960) for a 1080 by 1920 root; the
                // exit path passes false for the last flag.
                Animator animator = ViewAnimUtils.createRevealAnimator(
                        BaseWaitCallActivity.this,
                        mLayoutRoot,
                        0,
                        mLayoutRoot.getWidth() / 2,
                        mLayoutRoot.getHeight() / 2,
                        true);
                animator.start();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so readIntentExtras has already filled phoneNumber and phoneName.
        loadContactName();
    }

    @Override
    protected void applyStatusBarStyle() {
        StatusBarHelper.setStatusBarColor(this, false, R.color.theme_accent);
    }

    private void readIntentExtras() {
        phoneNumber = getIntent().getStringExtra("extra_phone_number");
        phoneName = getIntent().getStringExtra("extra_phone_name");
    }

    private void loadContactName() {
        if (TextUtils.isEmpty(phoneName)) {
            Cursor c = null;
            try {
                // The URL-encoded number is appended to the phone lookup filter URI; only the
                // first matching row's display name is used.
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
                c = getContentResolver().query(uri, new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME},
                        null, null, null);
                if (c != null && c.moveToNext()) {
                    phoneName = c.getString(0);
                }
                // With no contact match the number itself is shown.
                if (TextUtils.isEmpty(phoneName)) {
                    phoneName = phoneNumber;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        mTxtName.setText(phoneName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLayoutRipple.startRippleAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLayoutRipple.stopRippleAnimation();
    }

    @Override
    public void finish() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finishWithoutAnimation();
        } else {
            animateFinish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnTouch(R.id.img_drop_call)
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP dismisses; returning true for every action consumes ACTION_DOWN, which
        // keeps the rest of the gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchEvent = event;
            finish();
            // Runs after finish has only started the exit animation on Lollipop and later, so the
            // activity is still alive; back presses never reach this hook.
            onTouchDismissed();
        }
        return true;
    }

    protected void onTouchDismissed() {}

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void animateFinish() {
        // Raw coordinates are relative to the screen, not to the root layout.
        int centerX = (int) (touchEvent != null ? touchEvent.getRawX() : mLayoutRoot.getWidth() / 2);
        int centerY = (int) (touchEvent != null ? touchEvent.getRawY() : mLayoutRoot.getHeight() / 2);
        Animator animator = ViewAnimUtils.createRevealAnimator(
                this,
                mLayoutRoot,
                0,
                centerX,
                centerY,
                false);

        // Without an animator the activity closes immediately rather than staying open.
        if (animator == null) {
            finishWithoutAnimation();
            return;
        }

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mLayoutRoot != null) {
                    mLayoutRoot.setVisibility(View.INVISIBLE);
                }
                finishWithoutAnimation();
            }
        });
        animator.start();
    }

    protected void finishWithoutAnimation() {
        // Calls the superclass finish, bypassing this class's override so it cannot loop back into
        // animateFinish.
        super.finish();
    }
}
