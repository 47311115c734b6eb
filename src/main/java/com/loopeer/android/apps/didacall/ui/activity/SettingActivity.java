/*
 * Settings screen whose content depends on login state: the exit-login and dial-setting sections
 * show only while UserManager reports a login. Item taps open dial settings, the question list or
 * the about screen, or ask for confirmation before logging out. Confirming logs out, records an
 * analytics event, hides the logged-in sections and closes the screen.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.UserManager;
import com.tendcloud.tenddata.TCAgent;

public class SettingActivity extends DidacallBaseActivity {

    @Bind(R.id.layout_exit_login_container)
    LinearLayout mLayoutExitLoginContainer;
    @Bind(R.id.layout_dial_setting_container)
    LinearLayout mLayoutDialSettingContainer;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        refreshExitVisibility();
    }

    /**
     * Both sections are shown or hidden together. GONE is used rather than INVISIBLE, so they take
     * no space when logged out.
     */
    private void refreshExitVisibility() {
        if (UserManager.isLoggedIn()) {
            mLayoutExitLoginContainer.setVisibility(View.VISIBLE);
            mLayoutDialSettingContainer.setVisibility(View.VISIBLE);
        } else {
            mLayoutExitLoginContainer.setVisibility(View.GONE);
            mLayoutDialSettingContainer.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.item_dial_setting, R.id.item_question, R.id.item_about_us, R.id.item_exit_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_dial_setting:
                // Only the dial-setting and about taps are reported to analytics; the question tap
                // is not.
                TCAgent.onEvent(this,"Mine_CallSetting_Click", null,
                        AnalyticsEvent.getCommonParams());
                Navigator.openDialSetting(this);
                break;
            case R.id.item_question:
                Navigator.openQuestion(this);
                break;
            case R.id.item_about_us:
                TCAgent.onEvent(this, "AboutUs_Click");
                Navigator.openAbout(this);
                break;
            case R.id.item_exit_login:
                showExitDialog();
                break;
        }
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Didacall_AlertDialog);
        builder.setMessage("确定要退出登录吗？");
        // Only the positive button has a handler. The negative button passes null, so cancelling
        // just closes the dialog.
        builder.setPositiveButton("退出", this::onExitConfirmed);
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    void onExitConfirmed(DialogInterface dialog, int which) {
        // Logout must come first so that refreshExitVisibility sees the logged-out state and hides
        // both sections before finish closes the screen.
        UserManager.logout();
        TCAgent.onEvent(this, "QuitApp_Successful");
        refreshExitVisibility();
        finish();
    }
}
