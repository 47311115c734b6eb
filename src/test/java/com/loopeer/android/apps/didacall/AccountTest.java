/*
 * Robolectric tests that drive the main screen against the fake API server of ApiServerRule. They
 * check login by code and by SMS, the push ids sent at login, logout from settings and the two
 * paged call-record lists. Each test starts from a cleared UserManager account and ECDevice user,
 * because both are static and would otherwise carry over between tests.
 */
package com.loopeer.android.apps.didacall;

import static android.os.Looper.getMainLooper;
import static com.loopeer.android.apps.didacall.ApiServerRule.click;
import static com.loopeer.android.apps.didacall.ApiServerRule.mainOnAccountTab;
import static com.loopeer.android.apps.didacall.ApiServerRule.open;
import static com.loopeer.android.apps.didacall.ApiServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.AccountService;
import com.loopeer.android.apps.didacall.ui.activity.CallHistoryActivity;
import com.loopeer.android.apps.didacall.ui.activity.LoginActivity;
import com.loopeer.android.apps.didacall.ui.activity.MainActivity;
import com.loopeer.android.apps.didacall.ui.activity.SettingActivity;
import com.loopeer.android.apps.didacall.util.PrefsUtils;
import com.loopeer.android.apps.didacall.util.UserManager;
import com.yuntongxun.ecsdk.ECDevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, push ids, the account tab, logout and the call-minute records, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String ME = "13800007777";

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() {
        UserManager.setAccountBalance(null);
        ECDevice.loggedInUser = null;
        main = mainOnAccountTab();
    }

    @Test
    public void loginWithCodeFromAccountTab() {
        // As the asserts after login and logout show, child 0 of the account header switcher is
        // the logged-out header and child 1 the logged-in one.
        assertEquals(0, ((ViewSwitcher) main.findViewById(R.id.switcher_account_head)).getDisplayedChild());
        LoginActivity login = open(LoginActivity.class, main.findViewById(R.id.btn_login));
        type(login, R.id.edit_login_phone, ME);
        click(login.findViewById(R.id.send_captcha));
        // Also waiting for the send button to be disabled ensures that the voice request below
        // meets the case where an SMS code was already requested.
        waitFor(() -> api.server.lastCode(ME) != null && !login.findViewById(R.id.send_captcha).isEnabled());
        click(login.findViewById(R.id.voice_captcha));
        assertEquals("您已请求短信验证，请稍后再试", ShadowToast.getTextOfLatestToast());

        String code = api.server.lastCode(ME);
        // Picks a code that always differs from the real one: 1111 when the real code is 0000, and
        // 0000 otherwise.
        type(login, R.id.edit_login_capture, code.equals("0000") ? "1111" : "0000");
        click(login.findViewById(R.id.btn_submit));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.isLoggedIn());

        type(login, R.id.edit_login_capture, code);
        click(login.findViewById(R.id.btn_submit));
        waitFor(login::isFinishing);
        assertEquals(ME, UserManager.getAccountBalance().phone);
        // Logging in must also switch off the call-log ad flag in preferences.
        assertFalse(PrefsUtils.getBoolean(app, PrefsUtils.KEY_IS_SHOW_CALL_LOG_AD));
        assertEquals(1, ((ViewSwitcher) main.findViewById(R.id.switcher_account_head)).getDisplayedChild());
        assertEquals(ME, text(main, R.id.txt_phone));
        assertEquals("30", text(main, R.id.txt_remaining_money));
        // The ECDevice login is awaited separately, because it is not asserted to be done when the
        // login screen finishes.
        waitFor(() -> ME.equals(ECDevice.loggedInUser));
    }

    @Test
    public void smsFillsCodeAndLogsIn() {
        LoginActivity login = open(LoginActivity.class, main.findViewById(R.id.btn_login));
        type(login, R.id.edit_login_phone, ME);
        click(login.findViewById(R.id.send_captcha));
        waitFor(() -> api.server.lastSms(ME) != null);
        String code = api.server.lastCode(ME);
        // The broadcast carries the server's SMS text as a one-element pdus array in 3gpp format,
        // as an incoming SMS would.
        app.sendOrderedBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {smsPdu(api.server.lastSms(ME))})
                .putExtra("format", "3gpp"), null);
        // Idling the main looper delivers the broadcast to its receiver before the field is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(code, text(login, R.id.edit_login_capture));
        // No submit click follows: filling in the code alone must lead to a login.
        waitFor(UserManager::isLoggedIn);
    }

    @Test
    public void pushIdsReachServerAtLogin() {
        String userId = PrefsUtils.getString(app, PrefsUtils.KEY_PUSH_USER_ID);
        // The push user id must already be in preferences before login, so the test can compare it
        // with what the server later stores for this phone.
        assertNotNull(userId);
        LoginActivity login = open(LoginActivity.class, main.findViewById(R.id.btn_login));
        type(login, R.id.edit_login_phone, ME);
        click(login.findViewById(R.id.send_captcha));
        waitFor(() -> api.server.lastCode(ME) != null);
        type(login, R.id.edit_login_capture, api.server.lastCode(ME));
        click(login.findViewById(R.id.btn_submit));
        waitFor(() -> api.server.pushOf(ME) != null);
        Map<?, ?> push = api.server.pushOf(ME);
        assertEquals(userId, push.get("app_user_id"));
        assertEquals(PrefsUtils.getString(app, PrefsUtils.KEY_PUSH_CHANNEL_ID), push.get("app_channel_id"));
    }

    @Test
    public void logoutFromSettings() {
        api.login(ME);
        // refresh notifies the session listeners, so the screens reflect the state left by
        // api.login before settings are opened.
        UserManager.refresh();
        SettingActivity setting = open(SettingActivity.class, main.findViewById(R.id.item_settting));
        click(setting.findViewById(R.id.item_exit_login));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(UserManager.isLoggedIn());
        assertTrue(setting.isFinishing());
        assertEquals(0, ((ViewSwitcher) main.findViewById(R.id.switcher_account_head)).getDisplayedChild());

        // the tab shown again asks the server nothing, whose answer would log the device back in
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // With the io scheduler replaced by the immediate one, any request made while the tab is
        // shown runs during the switch, so its answer would already show in the asserts below. The
        // reset in finally keeps the hook from reaching other tests.
        try {
            TabHost tabs = main.findViewById(android.R.id.tabhost);
            // Moving to tab 0 and back to tab 3 shows the account tab again.
            tabs.setCurrentTab(0);
            tabs.setCurrentTab(3);
            shadowOf(getMainLooper()).idle();
        } finally {
            RxJavaHooks.reset();
        }
        assertFalse(UserManager.isLoggedIn());
        assertEquals(0, ((ViewSwitcher) main.findViewById(R.id.switcher_account_head)).getDisplayedChild());
    }

    @Test
    public void callRecordsInTwoPagedLists() {
        api.login(ME);
        UserManager.refresh();
        AccountService account = ServiceFactory.getAccountService();
        // Day numbers 1, 3 and so on up to 19 make ten check-ins, which with the registration
        // record fill the first list to 11 entries; eleven calls fill the outgoing list.
        for (int day = 1; day <= 20; day += 2) {
            account.testCheckin(String.format("2016-06-%02d", day)).toBlocking().first();
        }
        for (int i = 0; i < 11; i++) {
            ServiceFactory.getVoiceService().call("13900001111").toBlocking().first();
        }
        CallHistoryActivity history = open(CallHistoryActivity.class, main.findViewById(R.id.item_call_history));
        assertBothPages(history, "注册赠送");
        click(history.findViewById(R.id.btn_outgoing));
        assertTrue(history.findViewById(R.id.btn_outgoing).isSelected());
        assertBothPages(history, app.getString(R.string.common_return));
    }

    /** The shown list holds a first page of 10 records, then all 11 once scrolled to its end. */
    private void assertBothPages(Activity history, String lastType) {
        RecyclerView list = shownList(history);
        // A first page of at least ten rows must arrive before scrolling to the end can bring the
        // eleventh.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> shownList(history).getAdapter().getItemCount() == 11);
        // Scrolling to position 10 and idling lays that row out, since findViewByPosition returns
        // only attached views.
        list.scrollToPosition(10);
        shadowOf(getMainLooper()).idle();
        View last = list.getLayoutManager().findViewByPosition(10);
        assertEquals(lastType, ((TextView) last.findViewById(R.id.text_record_list2)).getText().toString());
    }

    private static RecyclerView shownList(Activity history) {
        // Two list fragments share the activity; the first one that is not hidden is the list the
        // selected button shows.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) history)
                .getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return (RecyclerView) f.getView().findViewById(R.id.recycler_view);
            }
        }
        // Fails the test when every fragment is hidden.
        throw new AssertionError("no list shown");
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** An SMS-DELIVER PDU carrying the text in UCS-2. */
    private static byte[] smsPdu(String text) {
        // UTF_16BE gives two bytes per character, so a 20-character text makes a 40-byte body and
        // a 56-byte PDU.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The fixed part is 15 bytes, followed by the body length as one byte, so a body over 255
        // bytes, which is a text over 127 characters, would wrap that length.
        pdu.write(new byte[] {0, 4, 4, (byte) 0x81, 0x01, (byte) 0x96, 0, 8, 0x61, 0x60, 0x11, 0, 0, 0, 0,
                (byte) body.length}, 0, 16);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }
}
