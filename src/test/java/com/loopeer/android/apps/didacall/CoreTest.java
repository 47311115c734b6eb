/*
 * Drives single activities against the server that ApiServerRule runs. It checks how the app
 * reacts when a request returns a failure result or cannot reach the server, how a login written
 * to preferences comes back after the in-memory state is cleared, and how list screens tell an
 * empty result apart from a failed load. Responses arrive asynchronously, so every expectation is
 * polled with waitFor. Tests that need a session either call api.login or log in through the
 * screen first.
 */
package com.loopeer.android.apps.didacall;

import static com.loopeer.android.apps.didacall.ApiServerRule.click;
import static com.loopeer.android.apps.didacall.ApiServerRule.shows;
import static com.loopeer.android.apps.didacall.ApiServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.ui.activity.CallHistoryActivity;
import com.loopeer.android.apps.didacall.ui.activity.CheckInActivity;
import com.loopeer.android.apps.didacall.ui.activity.LoginActivity;
import com.loopeer.android.apps.didacall.ui.activity.RechargeHistoryActivity;
import com.loopeer.android.apps.didacall.ui.activity.ReturnWaitCallActivity;
import com.loopeer.android.apps.didacall.util.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The core's error paths (ApiHelper failures), the session kept over a restart, list states. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * The account phone number these tests log in with, either through the login form or through
     * api.login.
     */
    private static final String ME = "13800005555";

    /**
     * A new rule for each test; stopping its server makes later requests fail at the network
     * level.
     */
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void failedResultShowsMessageAndCallsOnRequestFailed() {
        // The server knows no session for this device: account/checkin/recently fails.
        CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        // The failure result reaches the activity only after the request completes, so the toast
        // is polled for.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Once the failure is handled, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failure path records an analytics event, which shows up as a TCAgent log line.
        assertTrue(ShadowLog.getLogsForTag("TCAgent").stream()
                .anyMatch(log -> log.msg.startsWith("event CheckIn_CheckIn_Fail_Click")));
        // A failure result leaves the screen open, unlike the network error below, which finishes
        // it.
        assertFalse(checkIn.isFinishing());
    }

    @Test
    public void networkErrorCallsOnRequestFailed() {
        // With the server stopped, the request fails with a network error rather than with a
        // failure result.
        api.server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnWaitCallActivity.class)
                .putExtra("extra_phone_number", "13900001111");
        ReturnWaitCallActivity wait = Robolectric.buildActivity(ReturnWaitCallActivity.class, intent).setup().get();
        // On a network error this screen closes itself and shows no toast.
        waitFor(wait::isFinishing);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionRestoredAfterRestart() {
        // Clearing the balance drops any session still in memory, so the login below writes a
        // fresh one.
        UserManager.setAccountBalance(null);
        // Asking for a captcha makes the server issue a code, which lastCode then reads back for
        // the form.
        ServiceFactory.getAccountService().captcha(ME).toBlocking().first();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(ME);
        ((EditText) login.findViewById(R.id.edit_login_capture)).setText(api.server.lastCode(ME));
        click(login.findViewById(R.id.btn_submit));
        // The login activity finishing is the sign that the session was stored.
        waitFor(login::isFinishing);
        String id = UserManager.getUserId();

        // A new process holds nothing in memory; the application restores the session from prefs.
        UserManager.setAccountBalance(null);
        UserManager.restoreLoginState();
        // The restored session must carry the same user id, the phone used and the 30 this account
        // holds on the server.
        assertEquals(id, UserManager.getUserId());
        assertEquals(ME, UserManager.getAccountBalance().phone);
        assertEquals(30, UserManager.getAccountBalance().balance);

        // Logout must also clear the stored copy: restoring afterwards finds no session.
        UserManager.logout();
        UserManager.restoreLoginState();
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void listEmptyThenFailedOffline() {
        // A session lets the history lists load instead of failing the way the check-in above
        // does.
        api.login(ME);
        CallHistoryActivity history = Robolectric.buildActivity(CallHistoryActivity.class).setup().get();
        // A fresh account has no outgoing calls, so the outgoing tab shows its empty-state text.
        click(history.findViewById(R.id.btn_outgoing));
        waitFor(() -> shows(history.getWindow().getDecorView(), "无消费记录"));

        api.server.stop();
        // Clearing the active network as well as stopping the server makes the app see itself
        // offline, so it reports a load failure.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        RechargeHistoryActivity recharges = Robolectric.buildActivity(RechargeHistoryActivity.class).setup().get();
        waitFor(() -> shows(recharges.getWindow().getDecorView(), "加载失败，请检查网络"));
        // An offline failure must not also show the empty-list text.
        assertFalse(shows(recharges.getWindow().getDecorView(), "还没有充值记录呢"));
    }
}
