/*
 * Robolectric tests that start on the main screen's account tab and follow its rows to settings,
 * FAQ, about, feedback, online service, app-market rating and the invite share sheet. They check
 * views, toasts, started intents, logs and the clipboard. Screens are opened through
 * ApiServerRule's static helpers, and the rule's server answers the app's requests. setUp resets
 * UserManager's balance and builds a fresh main screen, so each test starts logged out on the
 * account tab and logs in through the rule only when it needs to.
 */
package com.loopeer.android.apps.didacall;

import static com.loopeer.android.apps.didacall.ApiServerRule.click;
import static com.loopeer.android.apps.didacall.ApiServerRule.mainOnAccountTab;
import static com.loopeer.android.apps.didacall.ApiServerRule.open;
import static com.loopeer.android.apps.didacall.ApiServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.ui.activity.AboutActivity;
import com.loopeer.android.apps.didacall.ui.activity.DialSettingActivity;
import com.loopeer.android.apps.didacall.ui.activity.EarnBalanceActivity;
import com.loopeer.android.apps.didacall.ui.activity.FeedbackActivity;
import com.loopeer.android.apps.didacall.ui.activity.MainActivity;
import com.loopeer.android.apps.didacall.ui.activity.QuestionActivity;
import com.loopeer.android.apps.didacall.ui.activity.SettingActivity;
import com.loopeer.android.apps.didacall.util.UserManager;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Settings, FAQ, about, feedback, online service, rating and the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHelpShareTest {
    /**
     * Phone number used both to log in on the rule's server and as the feedback contact.
     */
    private static final String ME = "13800001313";

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Robolectric's application, used for resources, for reading the intents started from it and
     * for the clipboard service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() {
        // setAccountBalance is static, so a balance left by an earlier test would otherwise carry
        // into this one.
        UserManager.setAccountBalance(null);
        main = mainOnAccountTab();
    }

    @Test
    public void settingsShowDialSettingAndLogoutOnlyWhenLoggedIn() {
        // Logged out, neither the dial-setting row nor the logout row is shown.
        SettingActivity setting = open(SettingActivity.class, main.findViewById(R.id.item_settting));
        assertEquals(View.GONE, setting.findViewById(R.id.layout_dial_setting_container).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.layout_exit_login_container).getVisibility());

        // Logging in on the server alone is not enough: UserManager.refresh makes the app pick up
        // the new state, and a fresh SettingActivity is opened so it reads that state.
        api.login(ME);
        UserManager.refresh();
        setting = open(SettingActivity.class, main.findViewById(R.id.item_settting));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.layout_dial_setting_container).getVisibility());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.layout_exit_login_container).getVisibility());
        // The now-visible dial-setting row leads to DialSettingActivity.
        open(DialSettingActivity.class, setting.findViewById(R.id.item_dial_setting));
    }

    @Test
    public void faqItemOpensToItsAnswer() {
        SettingActivity setting = open(SettingActivity.class, main.findViewById(R.id.item_settting));
        QuestionActivity faq = open(QuestionActivity.class, setting.findViewById(R.id.item_question));
        RecyclerView list = (RecyclerView) faq.findViewById(R.id.view_recycler);
        String[] titles = app.getResources().getStringArray(R.array.question_title);
        // The FAQ list has exactly one row per entry in the question_title array.
        assertEquals(titles.length, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals(titles[0], text(first, R.id.txt_title));
        // Answers start collapsed.
        assertEquals(View.GONE, first.findViewById(R.id.txt_content).getVisibility());

        click(first);
        // The row at position 0 is looked up again after the click, because the click may rebind
        // or replace that view.
        first = list.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.txt_content).getVisibility());
        // The expanded answer is the matching entry of question_content, at the same index as the
        // title.
        assertEquals(app.getResources().getStringArray(R.array.question_content)[0], text(first, R.id.txt_content));
    }

    @Test
    public void aboutShowsVersion() {
        SettingActivity setting = open(SettingActivity.class, main.findViewById(R.id.item_settting));
        AboutActivity about = open(AboutActivity.class, setting.findViewById(R.id.item_about_us));
        // The version label is found by the platform id text2, searched from the window's decor
        // view.
        assertEquals("版本 1.0", text(about.getWindow().getDecorView(), android.R.id.text2));
    }

    @Test
    public void feedbackSentAndEmptyOneRefused() {
        FeedbackActivity feedback = open(FeedbackActivity.class, main.findViewById(R.id.item_suggestion));
        // Submitting with empty content must give the prompt toast and leave the screen open.
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.edit_content)).setText("拨号太慢");
        ((EditText) feedback.findViewById(R.id.edit_contact)).setText(ME);
        click(feedback.findViewById(R.id.btn_submit));
        // Submission goes through the server asynchronously, so the test waits until the screen
        // finishes before it reads the success toast.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineServiceAndAppMarketOpen() {
        // The online-service row opens the Meiqia conversation screen.
        open(MQConversationActivity.class, main.findViewById(R.id.item_meiqia));
        click(main.findViewById(R.id.item_good_comment));
        // The rating row starts a VIEW intent on the market details URI built from the app's own
        // package name.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), market.getData());
    }

    @Test
    public void inviteSharedToWechatAndLinkCopied() {
        api.login(ME);
        UserManager.refresh();
        EarnBalanceActivity earn = open(EarnBalanceActivity.class, main.findViewById(R.id.item_earn_balance));
        // The share text depends on invite info loaded from the server, so the test waits until
        // the description is filled in.
        waitFor(() -> text(earn.getWindow().getDecorView(), R.id.txt_desc).length() > 0);
        // The log is cleared so that the first UMShare entry read below is the one from this
        // share.
        ShadowLog.clear();
        click(earn.findViewById(R.id.btn_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_wechat));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The invite link is fetched straight from the invite service with a blocking call, so the
        // expected text uses the same link the app received.
        String link = ServiceFactory.getInviteService().info().toBlocking().first().mData.inviteUrl;
        // The logged line is the platform name, the share text, the link, then the literal "null",
        // each separated by a space.
        assertEquals("WEIXIN 分享一个超赞的免费打电话APP给你【滴答电话】 我现在打电话一直在用滴答电话，给我省了好多话费，快来试下~注册领取60分钟免费通话 "
                + link + " null", ShadowLog.getLogsForTag("UMShare").get(0).msg);

        click(earn.findViewById(R.id.btn_share));
        // A second share through the copy-link option puts exactly the invite link on the primary
        // clip.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_link_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(link, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Casts to TextView, so an id that is missing or belongs to another kind of view fails the
     * test with an exception rather than an assertion.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
