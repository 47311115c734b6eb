/*
 * Runs a direct VoIP call screen. onCreate registers a connectivity receiver and places the call,
 * and on success a CallEventListener drives the status text, the timer and finishing. The mute,
 * speaker and dialpad keys act on the SDK's setup and call managers, while the keyboard toggle
 * animates the dialpad in and out and moves the name and status text. finish runs once, detaching
 * the listener and saving a call-log entry; onDestroy then releases the call, unregisters the
 * receiver and cancels the timer.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopeer.android.apps.didacall.DidacallApp;
import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.data.StringPair;
import com.loopeer.android.apps.didacall.ui.activity.base.BaseWaitCallActivity;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.CallDialer;
import com.loopeer.android.apps.didacall.util.CallLogUtils;
import com.loopeer.android.apps.didacall.util.NetworkUtils;
import com.loopeer.android.apps.didacall.util.ToastUtils;
import com.loopeer.android.apps.didacall.util.ViewAnimUtils;
import com.loopeer.android.apps.didacall.util.VoipLoginManager;
import com.tendcloud.tenddata.TCAgent;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

import java.util.Timer;

public class DirectWaitCallActivity extends BaseWaitCallActivity {
    static final String TAG = DirectWaitCallActivity.class.getSimpleName();

    @Bind(R.id.txt_call_status)
    TextView mTxtCallStatus;
    @Bind(R.id.img_quiet)
    TextView mImgQuiet;
    @Bind(R.id.img_speaker)
    TextView mImgSpeaker;
    @Bind(R.id.txt_hide_keyboard)
    TextView mTxtHideKeyboard;
    @Bind(R.id.edit_input)
    EditText mEditInput;
    @Bind(R.id.layout_dialpad)
    LinearLayout mLayoutDialpad;
    @Bind(R.id.layout_bottom_container)
    RelativeLayout mLayoutBottomContainer;

    /**
     * Created on each ANSWERED event by CallEventListener and cancelled only in onDestroy.
     */
    Timer timer;
    private String callId;
    /**
     * Set when the call is answered. It stays 0 otherwise, and saveCallRecord reads 0 as "never
     * connected".
     */
    long startTime;
    /**
     * Incremented on the timer thread by CallTimerTask and read on the UI thread to render the
     * talk time.
     */
    int elapsedSeconds;
    /**
     * Set on ALERTING and read on FAILED to choose the busy message over the error path.
     */
    boolean ringing;
    boolean connected;
    /**
     * Guards finish, so cleanup and the call-log write happen once even when call events and the
     * network receiver both call it.
     */
    private boolean finished;
    /**
     * Set only by finishWithError; finishWithoutAnimation reads it to store the number as a
     * pending call.
     */
    private boolean callFailed;
    private boolean dialpadShown;
    /**
     * Y positions of the name and status text before the dialpad first opened; 0 means not yet
     * recorded.
     */
    private float hiddenNameY;
    private float hiddenStatusY;
    private NetworkChangeReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_wait_call);
        // The receiver is registered before dialing, so a network change during the call attempt
        // can already close the screen; onDestroy unregisters it.
        registerNetworkReceiver();
        startCall();
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Every edit of the input field, including the digits sendDtmfKey types, re-evaluates
        // whether the name and status are shown.
        mEditInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNameVisibility();
            }
        });
        // Makes the two toggle buttons start from the SDK's current mute and speaker state rather
        // than their layout default.
        refreshToggleStates();
    }

    private void updateNameVisibility() {
        // While digits are present, the name and status become INVISIBLE, which keeps their layout
        // space so nothing else shifts.
        if (mEditInput.getText().toString().length() > 0) {
            mTxtName.setVisibility(View.INVISIBLE);
            mTxtCallStatus.setVisibility(View.INVISIBLE);
        } else {
            showNameAndStatus();
        }
    }

    private void showNameAndStatus() {
        mTxtName.setVisibility(View.VISIBLE);
        mTxtCallStatus.setVisibility(View.VISIBLE);
    }

    private void refreshToggleStates() {
        if (ECDevice.getECVoIPSetupManager().getMuteStatus()) {
            mImgQuiet.setSelected(true);
        } else {
            mImgQuiet.setSelected(false);
        }
        if (ECDevice.getECVoIPSetupManager().getLoudSpeakerStatus()) {
            mImgSpeaker.setSelected(true);
        } else {
            mImgSpeaker.setSelected(false);
        }
    }

    @Override
    public void finish() {
        if (!finished) {
            finished = true;
            // The listener is detached before the record is saved, so no further call event
            // reaches this closing activity.
            clearCallListener();
            saveCallRecord();

            super.finish();
        }
    }

    private void saveCallRecord() {
        long now = System.currentTimeMillis();
        // Example: a call answered at 10000 ms and finished at 70000 ms is logged from 10000 to
        // 70000. A call never answered has startTime 0 and is logged from now to now.
        CallLogUtils.insertCallLog(phoneNumber, phoneName, startTime == 0 ? now : startTime, now);
    }

    private void clearCallListener() {
        ECVoIPCallManager callManager = ECDevice.getECVoIPCallManager();
        if (callManager != null) {
            callManager.setOnVoIPCallListener(null);
        }
    }

    @OnClick({R.id.img_keyboard, R.id.img_quiet, R.id.img_speaker, R.id.txt_hide_keyboard,
            R.id.layout_one, R.id.layout_two, R.id.layout_three,
            R.id.layout_four, R.id.layout_five, R.id.layout_six,
            R.id.layout_seven, R.id.layout_eight, R.id.layout_nine,
            R.id.layout_zero, R.id.layout_shap, R.id.layout_star})
    public void onClick(View view) {
        // Each dialpad case types its key into mEditInput and sends it as DTMF; layout_shap sends
        // the pound key.
        switch (view.getId()) {
            case R.id.img_keyboard:
                TCAgent.onEvent(this, "Calling_Keyboard_Show_Click", null, AnalyticsEvent.getCommonParams());
                showDialpad();
                mTxtHideKeyboard.setVisibility(View.VISIBLE);
                mTxtHideKeyboard.startAnimation(AnimationUtils.loadAnimation(
                        DirectWaitCallActivity.this, android.R.anim.fade_in));
                break;
            case R.id.img_quiet:
                toggleMute();
                break;
            case R.id.img_speaker:
                toggleSpeaker();
                break;
            case R.id.txt_hide_keyboard:
                TCAgent.onEvent(this, "Calling_Keyboard_Hide_Click", null, AnalyticsEvent.getCommonParams());
                hideDialpad();
                mTxtHideKeyboard.setVisibility(View.INVISIBLE);
                mTxtHideKeyboard.startAnimation(AnimationUtils.loadAnimation(
                        DirectWaitCallActivity.this, android.R.anim.fade_out));
                break;
            case R.id.layout_one:
                sendDtmfKey(KeyEvent.KEYCODE_1);
                break;
            case R.id.layout_two:
                sendDtmfKey(KeyEvent.KEYCODE_2);
                break;
            case R.id.layout_three:
                sendDtmfKey(KeyEvent.KEYCODE_3);
                break;
            case R.id.layout_four:
                sendDtmfKey(KeyEvent.KEYCODE_4);
                break;
            case R.id.layout_five:
                sendDtmfKey(KeyEvent.KEYCODE_5);
                break;
            case R.id.layout_six:
                sendDtmfKey(KeyEvent.KEYCODE_6);
                break;
            case R.id.layout_seven:
                sendDtmfKey(KeyEvent.KEYCODE_7);
                break;
            case R.id.layout_eight:
                sendDtmfKey(KeyEvent.KEYCODE_8);
                break;
            case R.id.layout_nine:
                sendDtmfKey(KeyEvent.KEYCODE_9);
                break;
            case R.id.layout_star:
                sendDtmfKey(KeyEvent.KEYCODE_STAR);
                break;
            case R.id.layout_zero:
                sendDtmfKey(KeyEvent.KEYCODE_0);
                break;
            case R.id.layout_shap:
                sendDtmfKey(KeyEvent.KEYCODE_POUND);
                break;
        }
    }

    private void hideDialpad() {
        // Does nothing unless the dialpad is open, so repeated taps cannot stack animations or
        // overwrite state.
        if (dialpadShown) {
            dialpadShown = false;
            showNameAndStatus();
            ViewAnimUtils.fadeIn(mLayoutRipple, 300);
            ViewAnimUtils.slideInAndFade(mLayoutBottomContainer, 200, 80);
            ViewAnimUtils.fadeOut(mLayoutDialpad, 300);
            // move name and status back to where they were before the dialpad opened
            ObjectAnimator moveNameAnim = ObjectAnimator.ofFloat(mTxtName, "y", mTxtName.getY(), hiddenNameY);
            ObjectAnimator moveStatusAnim = ObjectAnimator.ofFloat(mTxtCallStatus, "y", mTxtCallStatus.getY(), hiddenStatusY);
            AnimatorSet animSet = new AnimatorSet();
            animSet.setDuration(400L);
            AnimatorSet.Builder builder = animSet.play(moveNameAnim).with(moveStatusAnim);
            // When digits are present the text was hidden while the dialpad was open, so it fades
            // in from transparent during the move back.
            if (!TextUtils.isEmpty(mEditInput.getText().toString())) {
                ObjectAnimator showName = ObjectAnimator.ofFloat(mTxtName, "alpha", 0, 1.0f);
                showName.setDuration(150L);
                ObjectAnimator showStatus = ObjectAnimator.ofFloat(mTxtCallStatus, "alpha", 0, 1.0f);
                showStatus.setDuration(150L);
                builder.with(showName).with(showStatus);
            }
            animSet.start();
        }
    }

    private void showDialpad() {
        if (!dialpadShown) {
            dialpadShown = true;
            ViewAnimUtils.fadeOut(mLayoutRipple, 300);
            ViewAnimUtils.slideOutAndFade(mLayoutBottomContainer, 200, 80);
            ViewAnimUtils.fadeIn(mLayoutDialpad, 300);
            // remember the original positions once so hideDialpad can restore them
            if (hiddenNameY == 0) hiddenNameY = mTxtName.getY();
            if (hiddenStatusY == 0) hiddenStatusY = mTxtCallStatus.getY();
            // The name moves to y 0 and the status to just below it, at the name's height; a name
            // 48 px tall puts the status at y 48.
            ObjectAnimator moveNameAnim = ObjectAnimator.ofFloat(mTxtName, "y", hiddenNameY, 0f);
            ObjectAnimator moveStatusAnim = ObjectAnimator.ofFloat(mTxtCallStatus, "y", hiddenStatusY, mTxtName.getHeight());
            AnimatorSet animSet = new AnimatorSet();
            animSet.setDuration(400L);
            AnimatorSet.Builder builder = animSet.play(moveNameAnim).with(moveStatusAnim);
            if (!TextUtils.isEmpty(mEditInput.getText().toString())) {
                ObjectAnimator hideName = ObjectAnimator.ofFloat(mTxtName, "alpha", 1.0f, 0);
                hideName.setDuration(150L);
                ObjectAnimator hideStatus = ObjectAnimator.ofFloat(mTxtCallStatus, "alpha", 1.0f, 0);
                hideStatus.setDuration(150L);
                builder.with(hideName).with(hideStatus);
            }
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end callback can fire after the activity starts finishing, and the check
                    // skips view updates then.
                    if (!isFinishing()) {
                        super.onAnimationEnd(animation);
                        // Applies the final visibility once the move is done: with digits entered
                        // both texts go INVISIBLE, otherwise both are shown.
                        updateNameVisibility();
                    }
                }
            });
            animSet.start();
        }
    }

    private void sendDtmfKey(int keyCode) {
        // Keys are ignored until makeCall has returned a call id.
        if (!TextUtils.isEmpty(callId)) {
            // type the key into the input field, then send the typed character as DTMF
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
            mEditInput.onKeyDown(keyCode, keyEvent);
            String input = mEditInput.getText().toString();
            // The DTMF tone sent is the field's last character after onKeyDown, not a value mapped
            // from keyCode.
            ECDevice.getECVoIPCallManager().sendDTMF(callId, input.charAt(input.length() - 1));
        }
    }

    private void toggleMute() {
        // Flips the SDK's mute state, and only turning mute on is logged as an analytics event.
        // refreshToggleStates then re-reads the state for the button.
        if (ECDevice.getECVoIPSetupManager().getMuteStatus()) {
            ECDevice.getECVoIPSetupManager().setMute(false);
        } else {
            ECDevice.getECVoIPSetupManager().setMute(true);
            TCAgent.onEvent(this, "Calling_Mute_Click", null, AnalyticsEvent.getCommonParams());
        }
        refreshToggleStates();
    }

    private void toggleSpeaker() {
        if (ECDevice.getECVoIPSetupManager().getLoudSpeakerStatus()) {
            ECDevice.getECVoIPSetupManager().enableLoudSpeaker(false);
        } else {
            ECDevice.getECVoIPSetupManager().enableLoudSpeaker(true);
            TCAgent.onEvent(this, "Calling_Handsfree_Click", null, AnalyticsEvent.getCommonParams());
        }
        refreshToggleStates();
    }

    private void startCall() {
        // An empty phoneNumber skips dialing; callId stays unset, so DTMF keys and releaseCall do
        // nothing.
        if (!TextUtils.isEmpty(phoneNumber)) {
            // When the SDK is not initialized, login initialization is started and the screen
            // closes with callFailed set.
            if (!ECDevice.isInitialized()) {
                VoipLoginManager.getInstance(this).init();
                finishWithError("");
            } else {
                callId = ECDevice.getECVoIPCallManager().makeCall(ECVoIPCallManager.CallType.DIRECT, phoneNumber);
                // An empty id from makeCall means no call was placed, and the listener is
                // installed only for a real id.
                if (TextUtils.isEmpty(callId)) {
                    finishWithError("");
                } else {
                    setCallListener();
                }
            }
        }
    }

    void finishWithError(String errorMsg) {
        callFailed = true;
        finish();
    }

    final void finishWithMessage(String message) {
        ToastUtils.showToast(message);
        finish();
    }

    @Override
    protected void finishWithoutAnimation() {
        super.finishWithoutAnimation();
        // Only failed starts and failures before ringing store the pending call; normal ends and
        // busy callees do not.
        if (callFailed) {
            DidacallApp.getInstance().setPendingCall(new StringPair(phoneNumber, phoneName));
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup order is release call, unregister receiver, cancel timer. Each step catches its
        // own exception, so one failure does not skip the rest.
        super.onDestroy();
        releaseCall();
        unregisterNetworkReceiver();
        cancelTimer();
    }

    private void cancelTimer() {
        if (timer != null) {
            try {
                timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void unregisterNetworkReceiver() {
        try {
            // unregisterReceiver throws when the receiver is not registered; the catch keeps
            // onDestroy going.
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseCall() {
        if (!TextUtils.isEmpty(callId)) {
            try {
                ECDevice.getECVoIPCallManager().releaseCall(callId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setCallListener() {
        ECVoIPCallManager callManager = ECDevice.getECVoIPCallManager();
        if (callManager != null) {
            // The new listener holds this activity; clearCallListener replaces it with null during
            // finish.
            callManager.setOnVoIPCallListener(new CallEventListener(this));
        }
    }

    final void openAd() {
        // connected tells Navigator whether the call was answered before it ended.
        Navigator.openAd(connected, phoneNumber);
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the call screen when the device is off Wi-Fi and the dial setting is not
            // DIAL_TYPE_DIRECT. On Wi-Fi, or with direct dialing chosen, network changes are
            // ignored.
            if (!NetworkUtils.isWifiNetwork(context) && CallDialer.getDialType(DirectWaitCallActivity.this) != DialSettingActivity.DIAL_TYPE_DIRECT) {
                finish();
                ToastUtils.showToast("网络信号不稳定，请重新拨打");
            }
        }
    }
}
