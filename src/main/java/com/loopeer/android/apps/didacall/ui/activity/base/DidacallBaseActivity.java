/*
 * Base activity that chooses a layout and presenter from the contract interfaces the subclass
 * implements, sets up the toolbar, intent title and status bar each time content is set, and tears
 * the presenter down on destroy. On each resume it checks the application for a pending call and,
 * if one exists, offers the callback route in a dialog, then clears it.
 */
package com.loopeer.android.apps.didacall.ui.activity.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;

import com.valvanor.contract.PageContract;
import com.valvanor.contract.RecyclerContract;
import com.valvanor.contract.WebContract;
import com.valvanor.page.ActivityDelegate;
import com.valvanor.page.recycler.RecyclerActivityPage;
import com.valvanor.page.web.WebActivityPage;
import com.ralmebex.ui.BaseActivity;
import com.loopeer.android.apps.didacall.DidacallApp;
import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.data.StringPair;
import com.loopeer.android.apps.didacall.listener.ActionCallback;
import com.loopeer.android.apps.didacall.listener.DualEventListener;
import com.loopeer.android.apps.didacall.util.StatusBarHelper;

public abstract class DidacallBaseActivity extends BaseActivity implements DualEventListener {

    @Nullable
    @Bind(R.id.toolbar)
    protected Toolbar mToolbar;
    @Nullable
    @Bind(R.id.toolbar_title)
    protected TextView mToolbarTitle;

    /**
     * Read by setupToolbar when content is set and by the home button at tap time, so
     * setHomeAsUpEnabled must run before setContentView to change the arrow.
     */
    private boolean homeAsUpEnabled = true;

    private ActionCallback presenter;

    /**
     * A callback that is also an ActivityDelegate is registered as the delegate as well.
     */
    public void setPresenter(ActionCallback callback) {
        this.presenter = callback;
        if (callback instanceof ActivityDelegate) {
            setDelegate((ActivityDelegate) callback);
        }
    }

    @Override
    public void initContent() {
        // A class implementing both contracts gets setContentView twice and ends with the web
        // presenter, since that branch runs second; without PageContract nothing is set here.
        if (this instanceof PageContract) {
            if (this instanceof RecyclerContract) {
                setContentView(getLayoutResId());
                setPresenter(new RecyclerActivityPage(this, (RecyclerContract) this));
            }
            if (this instanceof WebContract) {
                setContentView(getLayoutResId());
                setPresenter(new WebActivityPage(this, (WebContract) DidacallBaseActivity.this));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The prompt cannot be cancelled by back or outside taps, and clearing the pending call
        // after show means it is offered once, by whichever activity of this type resumes first.
        if (DidacallApp.getInstance().getPendingCall() != null) {
            StringPair pair = DidacallApp.getInstance().getPendingCall();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Didacall_AlertDialog);
            builder.setMessage("直拨暂时无法使用，请使用回拨");
            builder.setCancelable(false);
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("使用回拨", ReturnCallDialogClickListener.create(this, pair));
            builder.show();
            DidacallApp.getInstance().setPendingCall(null);
        }
    }

    void onReturnCallConfirm(StringPair pair, DialogInterface dialog, int which) {
        // pair.left and pair.right are passed through unchanged, with 0 as the last argument.
        Navigator.openWaitCall(this, pair.left, pair.right, 0);
    }

    protected int getLayoutResId() {
        // Recycler wins over web: a class implementing both gets activity_recycler, one
        // implementing neither gets view_activity_content.
        return this instanceof RecyclerContract
                    ? R.layout.activity_recycler
                    : this instanceof WebContract
                        ? R.layout.valvanor_layout_web
                        : R.layout.view_activity_content;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupToolbar();
        String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        // setTitle goes through onTitleChanged, so the intent's title lands in the custom title
        // view or the toolbar.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        applyStatusBarStyle();
    }

    protected void applyStatusBarStyle() {
        StatusBarHelper.setStatusBarColor(this, true, R.color.theme_accent);
    }

    protected void setupToolbar() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_navigation);

            // A custom title view hides the action bar's own title so the title is not shown
            // twice.
            if (mToolbarTitle != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }

        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        } else if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public void setHomeAsUpEnabled(boolean homeAsUpEnabled) {
        this.homeAsUpEnabled = homeAsUpEnabled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // When disabled, this case falls through to default and the superclass handles the
                // tap.
                if (homeAsUpEnabled) {
                    finish();
                    return true;
                }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // onAction runs once before the base teardown, and the reference is then dropped.
        if (presenter != null) {
            presenter.onAction();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestFailed() {

    }
}
