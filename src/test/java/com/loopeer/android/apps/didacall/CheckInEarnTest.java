/*
 * Tests the account tab's daily check-in and earn-balance screens against the local server, with
 * each test logged in as ME and the main screen on the account tab. On-screen values are compared
 * with records fetched directly through AccountService and InviteService, so server-chosen amounts
 * can still be checked exactly. Past check-ins and invites are created through service calls. One
 * invitee registers over raw HTTP, outside the app's client.
 */
package com.loopeer.android.apps.didacall;

import static android.os.Looper.getMainLooper;
import static com.loopeer.android.apps.didacall.ApiServerRule.click;
import static com.loopeer.android.apps.didacall.ApiServerRule.mainOnAccountTab;
import static com.loopeer.android.apps.didacall.ApiServerRule.open;
import static com.loopeer.android.apps.didacall.ApiServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inmobi.ads.InMobiNative;
import com.loopeer.android.apps.didacall.ad.AdCache;
import com.loopeer.android.apps.didacall.ad.CheckInSuccessActivity;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.AccountService;
import com.loopeer.android.apps.didacall.api.service.InviteService;
import com.loopeer.android.apps.didacall.model.CashRecord;
import com.loopeer.android.apps.didacall.ui.activity.CheckInActivity;
import com.loopeer.android.apps.didacall.ui.activity.EarnBalanceActivity;
import com.loopeer.android.apps.didacall.ui.activity.MainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Daily check-in with its reward screen, and earning minutes by invites, from the account tab. */
@RunWith(RobolectricTestRunner.class)
public class CheckInEarnTest {
    private static final String ME = "13800001010";
    /**
     * Milliseconds in one day, used to build date strings relative to now.
     */
    private static final long DAY = 86400000L;

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountService account = ServiceFactory.getAccountService();
    private MainActivity main;

    @Before
    public void setUp() {
        // Login must come before mainOnAccountTab, which waits for the tab's load to replace this
        // session.
        api.login(ME);
        main = mainOnAccountTab();
    }

    @Test
    public void checkInOpensRewardWithTheDaysAmount() {
        // The impression count before the test. The reward screen must add exactly one.
        int impressions = InMobiNative.impressions;
        CheckInActivity checkIn = open(CheckInActivity.class, main.findViewById(R.id.item_check_in));
        // The tip text appears once the day's records have loaded, so the press is not early.
        waitFor(() -> "签到赚通话时长，坚持有大奖！".equals(text(checkIn, R.id.txt_check_in_tip)));
        checkIn.findViewById(R.id.btn_check_in).performClick();
        // peek leaves the intent queued for open below to take.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        // The amount comes from the server's newest record (index 0), which the screen's text must
        // match. It must lie between 1 and 5.
        int amount = account.checkinRecently().toBlocking().first().mData.get(0).amount;
        assertTrue(amount >= 1 && amount <= 5);
        CheckInSuccessActivity reward = open(CheckInSuccessActivity.class, null);
        assertEquals("签到成功，获得 " + amount + " 分钟通话时长", text(reward, R.id.txt_get_minute));
        assertEquals(impressions + 1, InMobiNative.impressions);
        assertFalse(checkIn.findViewById(R.id.btn_check_in).isEnabled());
        assertEquals("你已经连续签到1天了，加油吧！", text(checkIn, R.id.txt_check_in_tip));
        // The day-1 cell, at child index 0, shows the amount just earned.
        assertEquals("第1天\n+" + amount, day(checkIn, 0));

        // back on the account tab, the head shows the balance with the reward
        int balance = account.detail().toBlocking().first().mData.balance;
        // The header must catch up to the server balance without the tab being reopened.
        waitFor(() -> String.valueOf(balance).equals(text(main, R.id.txt_remaining_money)));
    }

    @Test
    public void rewardAdArrivingLaterFillsTheImageAndOpensItsPage() {
        // Clearing the cache means the screen starts with no ad, so the load below tests an ad
        // that arrives after the screen is up.
        AdCache.getInstance().getAds().clear();
        CheckInSuccessActivity reward = Robolectric.buildActivity(CheckInSuccessActivity.class).setup().get();
        // The idle lets the loaded ad reach the screen before the thumbnail is clicked.
        AdCache.load(reward, 1476908101281L, null);
        shadowOf(getMainLooper()).idle();
        click(reward.findViewById(R.id.img_thumbnail));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page opens as ACTION_VIEW on the server's ad page for the same id.
        assertTrue(page.getDataString().endsWith("/web/page/ad1476908101281"));
    }

    @Test
    public void secondCheckInSameDayIsRefused() {
        // A check-in through the service first means the screen's press meets the server's
        // same-day refusal.
        account.checkin().toBlocking().first();
        // checked in elsewhere today: the tap comes before this screen has the day's record
        CheckInActivity checkIn = open(CheckInActivity.class, main.findViewById(R.id.item_check_in));
        checkIn.findViewById(R.id.btn_check_in).performClick();
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !checkIn.findViewById(R.id.btn_check_in).isEnabled());
        // No reward screen may start after a refusal, and the failure event must appear in the
        // TCAgent log.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("TCAgent").stream()
                .anyMatch(log -> log.msg.startsWith("event CheckIn_CheckIn_Fail_Click")));
    }

    @Test
    public void recentCheckInsShown() {
        // Check-ins on the three days before today give a 3-day streak and leave today open.
        account.testCheckin(day(-3)).toBlocking().first();
        account.testCheckin(day(-2)).toBlocking().first();
        account.testCheckin(day(-1)).toBlocking().first();
        CheckInActivity checkIn = open(CheckInActivity.class, main.findViewById(R.id.item_check_in));
        waitFor(() -> "你已经连续签到3天了，加油吧！".equals(text(checkIn, R.id.txt_check_in_tip)));
        List<CashRecord> recent = account.checkinRecently().toBlocking().first().mData;
        // checkinRecently lists newest first: index 2 is day 1 (three days ago) and index 0 is day
        // 3 (yesterday).
        assertEquals("第1天\n+" + recent.get(2).amount, day(checkIn, 0));
        assertEquals("第3天\n+" + recent.get(0).amount, day(checkIn, 2));
        // Day 4 is today, with no check-in yet, so the button stays enabled.
        assertEquals("第4天\n未签", day(checkIn, 3));
        assertTrue(checkIn.findViewById(R.id.btn_check_in).isEnabled());
    }

    @Test
    public void inviteRewardAndPagedInviteLog() throws Exception {
        InviteService invite = ServiceFactory.getInviteService();
        // Sends eleven invites, to 13900001000 through 13900001010. Only the first invitee
        // registers below.
        for (int i = 0; i < 11; i++) {
            invite.inviteSms("1390000" + (1000 + i)).toBlocking().first();
        }
        register("13900001000");
        click(main.findViewById(R.id.item_earn_balance));
        // The screen is built from the intent the item click queued. The controller is kept to
        // drive the lifecycle later.
        ActivityController<EarnBalanceActivity> screen = Robolectric.buildActivity(EarnBalanceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        EarnBalanceActivity earn = screen.get();
        waitFor(() -> text(earn, R.id.txt_income_minutes).equals("已获得\n20分钟"));
        assertEquals("每邀请一位好友\n得20分钟", text(earn, R.id.txt_award_minutes));
        assertEquals("每邀请一位好友注册，你可获得20分钟通话时长。", text(earn, R.id.txt_desc));

        RecyclerView log = (RecyclerView) earn.findViewById(R.id.recycler_view);
        // The first page holds at least 10 entries, so with 11 invites the last one must come from
        // paging.
        waitFor(() -> log.getAdapter().getItemCount() >= 10);
        // the user leaves the screen and comes back before paging on
        screen.pause().stop().restart().start().resume();
        // Scrolling to the last item after the restart must still load the next page, bringing the
        // list to 11.
        log.scrollToPosition(log.getAdapter().getItemCount() - 1);
        waitFor(() -> log.getAdapter().getItemCount() == 11);
        // Position 10 is the registered invitee, shown with a masked number and the +20 reward.
        log.scrollToPosition(10);
        shadowOf(getMainLooper()).idle();
        View first = log.getLayoutManager().findViewByPosition(10);
        assertEquals("邀请 139****1000", ((TextView) first.findViewById(R.id.txt_desc)).getText().toString());
        assertEquals("+20 分钟", ((TextView) first.findViewById(R.id.txt_value)).getText().toString());
    }

    /** The invitee registers on its own phone (no device of this app). */
    private void register(String phone) throws Exception {
        String base = "http://127.0.0.1:" + api.server.port() + "/api/v1/account/";
        ((HttpURLConnection) new URL(base + "captcha?phone=" + phone).openConnection()).getResponseCode();
        // Follows the same captcha-then-login order as api.login, but sends the login as a form
        // POST.
        HttpURLConnection login = (HttpURLConnection) new URL(base + "login").openConnection();
        login.setRequestMethod("POST");
        login.setDoOutput(true);
        try (OutputStream out = login.getOutputStream()) {
            // The form body holds the phone and the code the server last issued to it.
            out.write(("phone=" + phone + "&captcha=" + api.server.lastCode(phone)).getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request, as it did for the captcha above. 200 means the login
        // succeeded.
        assertEquals(200, login.getResponseCode());
    }

    private static String day(int days) {
        // Formats in the default time zone. DAY is a long, so days * DAY cannot overflow; day(-3)
        // gives the date three days back.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * DAY));
    }

    private static String day(Activity checkIn, int index) {
        // Child index i of view_check_in is the cell for day i+1.
        return ((TextView) ((ViewGroup) checkIn.findViewById(R.id.view_check_in)).getChildAt(index)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
