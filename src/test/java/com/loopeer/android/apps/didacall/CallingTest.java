/*
 * Tests placing calls from the main screen against the local API server. Each test types a number,
 * presses call, and checks which screen intent, dialog or toast follows. Before dialing, the
 * network type, the KEY_DIAL_TYPE and KEY_SHOW_TYPE preferences and the session are set directly
 * to choose the path: call-back, direct VoIP, the system dialer, or a refusal. Started screens are
 * rebuilt from their queued intents, and phone-state and connectivity broadcasts plus ECDevice's
 * managers move calls through their states. All helpers share the application's started-activity
 * queue, and each next() consumes one intent from it.
 */
package com.loopeer.android.apps.didacall;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.os.Looper.getMainLooper;
import static com.loopeer.android.apps.didacall.ApiServerRule.click;
import static com.loopeer.android.apps.didacall.ApiServerRule.open;
import static com.loopeer.android.apps.didacall.util.PrefsUtils.KEY_DIAL_TYPE;
import static com.loopeer.android.apps.didacall.util.PrefsUtils.KEY_SHOW_TYPE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.CallLog;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopeer.android.apps.didacall.ad.AdActivity;
import com.loopeer.android.apps.didacall.ad.AdCache;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.ui.activity.DialSettingActivity;
import com.loopeer.android.apps.didacall.ui.activity.DirectWaitCallActivity;
import com.loopeer.android.apps.didacall.ui.activity.LoginActivity;
import com.loopeer.android.apps.didacall.ui.activity.MainActivity;
import com.loopeer.android.apps.didacall.ui.activity.RechargeCardListActivity;
import com.loopeer.android.apps.didacall.ui.activity.ReturnWaitCallActivity;
import com.loopeer.android.apps.didacall.ui.activity.SettingActivity;
import com.loopeer.android.apps.didacall.ui.dialog.PhoneDialog;
import com.loopeer.android.apps.didacall.ui.dialog.ShareDialog;
import com.loopeer.android.apps.didacall.util.PrefsUtils;
import com.loopeer.android.apps.didacall.util.UserManager;
import com.yuntongxun.ecsdk.ECDevice;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Calls dialled on the main screen: the dial rules and settings, call-back, VoIP call, fallback, after-call screen. */
@RunWith(RobolectricTestRunner.class)
public class CallingTest {
    /**
     * ME is the logged-in caller and CALLEE the number dialed. Every test gets a new server
     * through the rule.
     */
    private static final String ME = "13800008888";
    private static final String CALLEE = "13900001111";

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void setUp() {
        // The main screen is built before any login. Tests log in afterwards, and the session is
        // read when call is pressed.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // Drops the intents from start-up, so next() returns only those a dial causes.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void dialRefusals() {
        // The empty-number check comes before the login check. A valid number in the same
        // logged-out state gets the login screen instead.
        dial("");
        assertToast("电话号码不能为空");
        assertScreen(LoginActivity.class, dial(CALLEE));
        assertToast("登录后使用滴答电话");
        api.login(ME);
        // Five digits fail the number check. Eight digits pass it and hit the landline rule asking
        // for an area code.
        dial("12345");
        assertToast("请输入正确的号码");
        dial("12345678");
        assertToast("拨打座机请加区号");
        // With a zero balance no screen starts; a dialog appears, and its positive button leads to
        // the recharge card list.
        UserManager.getAccountBalance().balance = 0;
        assertNull(dial(CALLEE));
        clickPositive();
        assertScreen(RechargeCardListActivity.class, next());
        UserManager.getAccountBalance().balance = 30;
        // With no active network and a balance of 30, the dial gives the network toast and starts
        // no screen.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(dial(CALLEE));
        assertToast("您的网络不给力，请联网");
    }

    @Test
    public void dialTypesAndShowTypes() {
        api.login(ME);
        // With default preferences the call-back screen opens. Setting dial type 0 keeps call-back
        // on a non-Wi-Fi network, while Wi-Fi switches it to the direct VoIP screen.
        assertScreen(ReturnWaitCallActivity.class, dial(CALLEE));
        pref(KEY_DIAL_TYPE, 0);
        assertScreen(ReturnWaitCallActivity.class, dial(CALLEE));
        setNetwork(TYPE_WIFI);
        assertScreen(DirectWaitCallActivity.class, dial(CALLEE));
        setNetwork(TYPE_MOBILE);
        // Dial type 1 on mobile data first shows a dialog. Its positive button stores 0 back into
        // the preference and then opens call-back.
        pref(KEY_DIAL_TYPE, 1);
        assertNull(dial(CALLEE));
        clickPositive();
        assertEquals(0, PrefsUtils.getInt(app, KEY_DIAL_TYPE));
        assertScreen(ReturnWaitCallActivity.class, next());
        // Show type 0 shows PhoneDialog instead of starting a screen. Its btn_dida_call button
        // then opens call-back.
        pref(KEY_SHOW_TYPE, 0);
        assertNull(dial(CALLEE));
        PhoneDialog dialog = (PhoneDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_dida_call));
        assertScreen(ReturnWaitCallActivity.class, next());
    }

    @Test
    public void dialSettingSavedAndObeyed() {
        api.login(ME);
        // Opening through a real SettingActivity's item also checks that the item's intent targets
        // DialSettingActivity.
        DialSettingActivity setting = open(DialSettingActivity.class,
                Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.item_dial_setting));
        assertTrue(setting.findViewById(R.id.btn_show_type_dida).isSelected());
        click(setting.findViewById(R.id.btn_show_type_system));
        assertTrue(setting.findViewById(R.id.btn_show_type_system).isSelected());
        assertFalse(setting.findViewById(R.id.btn_show_type_dida).isSelected());
        // With the system show type chosen, a dial goes to the system dialer as ACTION_CALL with a
        // tel: URI.
        Intent call = dial(CALLEE);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + CALLEE, call.getDataString());
        // A fresh instance reads the stored choice, which shows the choice was saved and not only
        // displayed.
        setting = Robolectric.buildActivity(DialSettingActivity.class).setup().get();
        assertTrue(setting.findViewById(R.id.btn_show_type_system).isSelected());
    }

    @Test
    public void callBackRungAndEnded() {
        api.login(ME);
        // The wait screen is built from the intent the dial queued.
        ReturnWaitCallActivity wait = Robolectric.buildActivity(ReturnWaitCallActivity.class, dial(CALLEE)).setup().get();
        // Waits until the screen has registered a phone-state receiver, so the broadcasts below
        // reach it.
        await(() -> !shadowOf(app).getReceiversForIntent(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)).isEmpty());
        // The balance is read through the service, so this checks the server's record rather than
        // the cached session.
        assertEquals(29, ServiceFactory.getAccountService().detail().toBlocking().first().mData.balance);
        // A ringing state finishes the wait screen. Off-hook followed by idle then starts
        // AdActivity, marked as a talked call.
        sendPhoneState(TelephonyManager.EXTRA_STATE_RINGING);
        await(wait::isFinishing);
        sendPhoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        sendPhoneState(TelephonyManager.EXTRA_STATE_IDLE);
        Intent ad = next();
        assertScreen(AdActivity.class, ad);
        assertTrue(ad.getBooleanExtra("extra_is_talking", false));
        assertEquals(CALLEE, ad.getStringExtra("extra_phone_number"));
        // Ads load asynchronously, so the cache entry under this key must exist before the ad
        // screen can show it and link to it.
        await(() -> AdCache.getInstance().getAds().containsKey(1471284812053L));
        // Clicking the thumbnail opens the cached ad's landingURL.
        click(Robolectric.buildActivity(AdActivity.class, ad).setup().get().findViewById(R.id.img_thumbnail));
        assertEquals(AdCache.getInstance().getAds().get(1471284812053L).ad.landingURL, next().getDataString());
        // The server refuses a call-back once the minutes are used up, and the screen closes with its message.
        for (int i = 0; i < 100 && ServiceFactory.getVoiceService().call(CALLEE).toBlocking().first().isSuccess(); i++) {
        }
        // The loop above sends at most 100 call-back requests directly and stops at the first
        // failure. If none fails, the await below fails.
        ReturnWaitCallActivity refused = Robolectric.buildActivity(ReturnWaitCallActivity.class, dial(CALLEE)).setup().get();
        await(refused::isFinishing);
        assertToast("通话时长不足");
    }

    @Test
    public void directCallAnsweredAndReleased() {
        api.login(ME);
        // Wi-Fi with dial type 0 sends the dial to the direct VoIP screen.
        setNetwork(TYPE_WIFI);
        pref(KEY_DIAL_TYPE, 0);
        // The screen is only created here, so the watcher below is attached before start and
        // resume run the call states.
        ActivityController<DirectWaitCallActivity> controller = Robolectric.buildActivity(DirectWaitCallActivity.class, dial(CALLEE)).create();
        DirectWaitCallActivity call = controller.get();
        List<String> shown = new ArrayList<>();
        // The states pass within the screen's opening animations: record each status it shows.
        ((TextView) call.findViewById(R.id.txt_call_status)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { shown.add(s.toString()); }
            @Override public void afterTextChanged(Editable s) {}
        });
        // These are the remaining lifecycle steps that setup() would run, in the same order.
        controller.start().postCreate(null).resume().visible();
        await(() -> shown.size() > 2);
        // Only the third status's prefix is checked.
        assertEquals(Arrays.asList("正在呼叫...", "对方正在响铃..."), shown.subList(0, 2));
        assertTrue(shown.get(2).startsWith("通话中"));
        // Each control is checked against ECDevice's state, not only against the view.
        click(call.findViewById(R.id.img_quiet));
        assertTrue(ECDevice.getECVoIPSetupManager().getMuteStatus());
        assertTrue(call.findViewById(R.id.img_quiet).isSelected());
        click(call.findViewById(R.id.img_speaker));
        assertTrue(ECDevice.getECVoIPSetupManager().getLoudSpeakerStatus());
        click(call.findViewById(R.id.img_keyboard));
        click(call.findViewById(R.id.layout_five));
        // callId is a private field of the activity, so it is read by reflection. The DTMF check
        // and the release both need it.
        String callId = ReflectionHelpers.getField(call, "callId");
        assertEquals("5", ECDevice.getECVoIPCallManager().getSentDTMF(callId));
        // Releasing through the SDK drives the screen's end path: a toast, the ad screen, and a
        // call-log insert.
        ECDevice.getECVoIPCallManager().releaseCall(callId);
        shadowOf(getMainLooper()).idle();
        assertToast("通话结束");
        assertScreen(AdActivity.class, next());
        // The first insert through the content resolver must be an outgoing CallLog row for the
        // callee.
        ShadowContentResolver.InsertStatement row = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(CallLog.Calls.CONTENT_URI, row.getUri());
        assertEquals(CALLEE, row.getContentValues().getAsString(CallLog.Calls.NUMBER));
        assertEquals(CallLog.Calls.OUTGOING_TYPE, (int) row.getContentValues().getAsInteger(CallLog.Calls.TYPE));
    }

    @Test
    public void directCallEndsOffWifiUnlessDirectChosen() {
        api.login(ME);
        setNetwork(TYPE_WIFI);
        pref(KEY_DIAL_TYPE, 0);
        DirectWaitCallActivity call = Robolectric.buildActivity(DirectWaitCallActivity.class, dial(CALLEE)).setup().get();
        // setNetwork only changes what ConnectivityManager reports. The broadcast is what tells
        // the screen, and with dial type 1 it keeps the call.
        setNetwork(TYPE_MOBILE);
        pref(KEY_DIAL_TYPE, 1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertFalse(call.isFinishing());
        // With dial type 0 the same broadcast ends the call with the network toast.
        pref(KEY_DIAL_TYPE, 0);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(call::isFinishing);
        assertToast("网络信号不稳定，请重新拨打");
    }

    @Test
    public void failedDirectCallOffersCallBack() {
        api.login(ME);
        setNetwork(TYPE_WIFI);
        // The VoIP stand-in keeps its state across tests: start from an SDK not yet set up.
        ReflectionHelpers.setStaticField(ECDevice.class, "initialized", false);
        Intent direct = dial(CALLEE);
        // Main is paused while the direct screen is created. With the SDK not set up, creation
        // finishes that screen at once.
        mainController.pause();
        assertTrue(Robolectric.buildActivity(DirectWaitCallActivity.class, direct).create().get().isFinishing());
        mainController.resume();
        // Back on main, a dialog offers call-back. Its positive button opens
        // ReturnWaitCallActivity for the same number.
        clickPositive();
        Intent callBack = next();
        assertScreen(ReturnWaitCallActivity.class, callBack);
        assertEquals(CALLEE, callBack.getStringExtra("extra_phone_number"));
    }

    @Test
    public void afterCallRedPacketThenInvite() {
        // Logging in 13800007777 first makes it known to the server for the last check. The
        // session then ends up belonging to ME.
        api.login("13800007777");
        api.login(ME);
        AdActivity ad = openAd(true, CALLEE);
        TextView share = ad.findViewById(R.id.btn_share);
        // The balance check uses contains, not equals, so other text around the number is allowed.
        await(() -> shown(ad) && ((TextView) ad.findViewById(R.id.txt_remain_balance)).getText().toString().contains("35"));
        assertEquals("分享\n抢话费", share.getText().toString());
        click(share);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        // Sharing through ShareDialog's layout_wechat item gives the success toast.
        click(dialog.findViewById(R.id.layout_wechat));
        assertToast("分享成功");
        // The second call to the same callee gives no red packet: the callee is invited instead.
        AdActivity second = openAd(true, CALLEE);
        TextView invite = second.findViewById(R.id.btn_share);
        await(() -> shown(second));
        assertEquals("邀请\n赚话费", invite.getText().toString());
        click(invite);
        // The invite goes through the server, so the test waits for the button to be disabled
        // before checking its new text.
        await(() -> !invite.isEnabled());
        assertEquals("邀请\n已发送", invite.getText().toString());
        // A callee who already uses the app cannot be invited.
        TextView user = openAd(false, "13800007777").findViewById(R.id.btn_share);
        click(user);
        // After a refused invite the button stays enabled.
        await(() -> "对方已经是用户了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user.isEnabled());
    }

    /** Types the number on the main screen's dialpad, presses call and returns the screen it opens. */
    private Intent dial(String number) {
        ((EditText) main.findViewById(R.id.digits)).setText(number);
        // click idles the looper, so any started intent is already queued when next() reads it.
        // The result is null when only a dialog or toast followed.
        click(main.findViewById(R.id.call_btn));
        return next();
    }

    private AdActivity openAd(boolean talking, String phone) {
        // open with a null view only picks up the intent Navigator queued and builds AdActivity
        // from it.
        Navigator.openAd(talking, phone);
        return open(AdActivity.class, null);
    }

    private static boolean shown(AdActivity ad) {
        // The tests use this as AdActivity's ready signal before reading the button text.
        return ad.findViewById(R.id.layout_share_container).getVisibility() == View.VISIBLE;
    }

    private Intent next() {
        // Removes and returns the oldest queued intent, or null when there is none.
        return shadowOf(app).getNextStartedActivity();
    }

    private void sendPhoneState(String state) {
        // The state extra is set as TelephonyManager defines it. Idling delivers the broadcast to
        // registered receivers.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(getMainLooper()).idle();
    }

    private void pref(String key, int value) {
        PrefsUtils.putInt(app, key, value);
    }

    private void setNetwork(int type) {
        // Replaces the active network with a connected one of the given type. No
        // CONNECTIVITY_ACTION is sent.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * The newest dialog must be a support AlertDialog. The idle runs what the button click posted.
     */
    private static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        // If no intent was queued, this fails with NullPointerException rather than an assertion
        // error.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper, its clock moving on, until the condition holds (requests finish on other threads). */
    private static void await(BooleanSupplier condition) {
        // Up to 300 rounds. Each advances the main clock by 100 ms, for 30 s of scheduled time in
        // all, and parks 10 ms of real time so server replies on other threads can land. Unlike
        // waitFor, the clock moves, so timers and animations run.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            LockSupport.parkNanos(10_000_000);
        }
        // Gives a plain assertion failure if the condition never held.
        assertTrue(condition.getAsBoolean());
    }
}
