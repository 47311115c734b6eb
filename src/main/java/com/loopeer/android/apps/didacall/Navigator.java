/*
 * Static helpers that build and fire each Intent or service start, so target classes and extra
 * keys live in one place. Most take the caller's Context and start the screen on top of it. openAd
 * uses the application context instead, and openLogin pairs with applyBottomTransition to animate
 * the login screen. The extra key strings here must match the ones the target screens read.
 */
package com.loopeer.android.apps.didacall;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.loopeer.android.apps.didacall.ad.AdActivity;
import com.loopeer.android.apps.didacall.ad.CheckInSuccessActivity;
import com.loopeer.android.apps.didacall.model.ActivityInfo;
import com.loopeer.android.apps.didacall.model.CallContact;
import com.loopeer.android.apps.didacall.model.NewsItem;
import com.loopeer.android.apps.didacall.model.RechargePackage;
import com.loopeer.android.apps.didacall.service.CheckVersionService;
import com.loopeer.android.apps.didacall.service.LoadContactService;
import com.loopeer.android.apps.didacall.ui.activity.AboutActivity;
import com.loopeer.android.apps.didacall.ui.activity.CallHistoryActivity;
import com.loopeer.android.apps.didacall.ui.activity.CallLogDetailActivity;
import com.loopeer.android.apps.didacall.ui.activity.CheckInActivity;
import com.loopeer.android.apps.didacall.ui.activity.ContactDetailActivity;
import com.loopeer.android.apps.didacall.ui.activity.DialSettingActivity;
import com.loopeer.android.apps.didacall.ui.activity.DirectWaitCallActivity;
import com.loopeer.android.apps.didacall.ui.activity.EarnBalanceActivity;
import com.loopeer.android.apps.didacall.ui.activity.EventDetailActivity;
import com.loopeer.android.apps.didacall.ui.activity.FeedbackActivity;
import com.loopeer.android.apps.didacall.ui.activity.GuideActivity;
import com.loopeer.android.apps.didacall.ui.activity.LoginActivity;
import com.loopeer.android.apps.didacall.ui.activity.MainActivity;
import com.loopeer.android.apps.didacall.ui.activity.NewsDetailActivity;
import com.loopeer.android.apps.didacall.ui.activity.PayActivity;
import com.loopeer.android.apps.didacall.ui.activity.QuestionActivity;
import com.loopeer.android.apps.didacall.ui.activity.RechargeCardListActivity;
import com.loopeer.android.apps.didacall.ui.activity.RechargeHistoryActivity;
import com.loopeer.android.apps.didacall.ui.activity.ReturnWaitCallActivity;
import com.loopeer.android.apps.didacall.ui.activity.SettingActivity;
import com.loopeer.android.apps.didacall.ui.activity.WebActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

/**
 * Every screen and service of the app is started from here, with the extras its target reads.
 */
public final class Navigator {

    private Navigator() {
    }

    /**
     * Starts the activity with no extras or flags, for every screen that needs nothing passed in.
     */
    private static void open(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    public static void openGuide(Context context) {
        open(context, GuideActivity.class);
    }

    /**
     * Clears the screens above an existing main screen, as after a payment.
     */
    public static void openMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the screens
        // above it finish. SINGLE_TOP makes that instance receive the intent through onNewIntent
        // instead of being recreated. If the task holds no MainActivity, a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The login screen slides up from the bottom; applyBottomTransition slides it down again.
     */
    public static void openLogin(Context context) {
        open(context, LoginActivity.class);
        // overridePendingTransition exists only on Activity, so from another Context the login
        // screen opens with the default animation. The exit animation 0 keeps the calling screen
        // still.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.dialpad_slide_in_bottom, 0);
        }
    }

    /**
     * Called after the login screen finishes: the entering animation 0 leaves the screen below
     * still while the leaving screen slides down.
     */
    public static void applyBottomTransition(Activity activity) {
        activity.overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    /**
     * Type 1 is a direct call, any other a return call.
     */
    public static void openWaitCall(Context context, String phoneNumber, String phoneName, int type) {
        // For example, type 1 opens DirectWaitCallActivity, while 0, 2 or any other value opens
        // ReturnWaitCallActivity. Both receive the same number and name extras.
        Intent intent = new Intent(context, type == 1 ? DirectWaitCallActivity.class : ReturnWaitCallActivity.class);
        intent.putExtra("extra_phone_number", phoneNumber);
        intent.putExtra("extra_phone_name", phoneName);
        context.startActivity(intent);
    }

    /**
     * Opened when a call ends, from outside any screen, so it starts a new task.
     */
    public static void openAd(boolean talking, String phoneNumber) {
        // An activity started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws. The application context is used so that no screen has to be passed
        // in.
        Context context = DidacallApp.getAppContext();
        Intent intent = new Intent(context, AdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_is_talking", talking);
        intent.putExtra("extra_phone_number", phoneNumber);
        context.startActivity(intent);
    }

    public static void openCallLogDetail(Context context, CallContact contact) {
        Intent intent = new Intent(context, CallLogDetailActivity.class);
        // CallContact goes into the Intent as an extra, so it must be Parcelable or Serializable
        // for this putExtra call to compile.
        intent.putExtra("extra_contact", contact);
        context.startActivity(intent);
    }

    public static void openContactDetail(Context context, long contactId) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        // The id is a long extra, so ContactDetailActivity must read extra_id with getLongExtra,
        // whereas the news and event screens get the same key as a String.
        intent.putExtra("extra_id", contactId);
        context.startActivity(intent);
    }

    public static void openCheckIn(Context context) {
        open(context, CheckInActivity.class);
    }

    public static void openCheckInSuccess(Context context, int amount) {
        Intent intent = new Intent(context, CheckInSuccessActivity.class);
        intent.putExtra("extra_amount", amount);
        context.startActivity(intent);
    }

    public static void openEarnBalance(Context context) {
        open(context, EarnBalanceActivity.class);
    }

    public static void openCallHistory(Context context) {
        open(context, CallHistoryActivity.class);
    }

    public static void openFeedback(Context context) {
        open(context, FeedbackActivity.class);
    }

    public static void openOnlineService(Context context) {
        // Opens the Meiqia SDK's conversation screen with no extras.
        open(context, MQConversationActivity.class);
    }

    public static void openAppMarket(Context context) {
        openUrlInBrowser(context, "market://details?id=" + context.getPackageName());
    }

    public static void openSetting(Context context) {
        open(context, SettingActivity.class);
    }

    public static void openRechargeCardList(Context context) {
        open(context, RechargeCardListActivity.class);
    }

    public static void openRechargeHistory(Context context) {
        open(context, RechargeHistoryActivity.class);
    }

    public static void openPay(Context context, RechargePackage rechargeCard) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("extra_recharge_card", rechargeCard);
        context.startActivity(intent);
    }

    public static void openDialSetting(Context context) {
        open(context, DialSettingActivity.class);
    }

    public static void openQuestion(Context context) {
        open(context, QuestionActivity.class);
    }

    public static void openAbout(Context context) {
        open(context, AboutActivity.class);
    }

    /**
     * Without a NewsItem the screen loads the news by its id.
     */
    public static void openNewsDetail(Context context, String id, NewsItem news) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        // Both extras are always put. news may be null, and then the screen has only the id to go
        // by.
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_news", news);
        context.startActivity(intent);
    }

    /**
     * Without an ActivityInfo the screen loads the event by its id.
     */
    public static void openEventDetail(Context context, String id, ActivityInfo event) {
        Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_event", event);
        context.startActivity(intent);
    }

    public static void openInnerWeb(Context context, String url) {
        // Opens the URL inside the app's own WebActivity, unlike openUrlInBrowser, which hands it
        // to whatever app handles ACTION_VIEW.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }

    public static void openUrlInBrowser(Context context, String url) {
        // Without FLAG_ACTIVITY_NEW_TASK the context needs to be an Activity. A URL that no
        // installed app handles makes startActivity throw ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The system download manager fetches the package and notifies when it is done.
     */
    public static void startApkDownload(Context context, String url) {
        // The request names only the URL, so the download manager chooses the file name and
        // location. VISIBLE_NOTIFY_COMPLETED keeps a notification showing during the download and
        // after it completes.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    public static void startCheckVersionService(Context context) {
        // Each startService call reaches the service's onStartCommand. A second call while the
        // service runs delivers another start to the same instance rather than creating a second
        // one.
        context.startService(new Intent(context, CheckVersionService.class));
    }

    public static void startLoadContactService(Context context) {
        context.startService(new Intent(context, LoadContactService.class));
    }
}
