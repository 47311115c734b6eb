/*
 * Robolectric tests that start the app the way the launcher does and follow it through the splash
 * screen, the first-run guide, the main screen's tabs and dialpad, and the version check. The
 * launch, open and afterSplash helpers chain into one path: launch builds the manifest's launcher
 * screen, and afterSplash lets two seconds pass and returns the intent the splash started. Routing
 * depends on the first-run flag in PrefsUtils, which startMain turns off. ApiServerRule's server
 * supplies the ad, the hotline and the version data. The version test edits that data between runs
 * of the check service.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.inmobi.ads.InMobiNative;
import com.loopeer.android.apps.didacall.ApiServerRule;
import com.loopeer.android.apps.didacall.DidacallApp;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ad.AdCache;
import com.loopeer.android.apps.didacall.ad.AdItem;
import com.loopeer.android.apps.didacall.service.CheckVersionService;
import com.loopeer.android.apps.didacall.util.PrefsUtils;

import java.time.Duration;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The app from its launcher: splash, first-run guide, main screen and its tabs, version check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Context used for preferences, the package manager and the download service.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the screen the manifest names as launcher, as the home screen does. */
    private Activity launch() {
        // getLaunchIntentForPackage resolves the launcher activity the manifest declares, so this
        // test follows a change of start screen without being edited.
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private static Activity open(Intent intent) {
        try {
            // The intent's component names the class, which is loaded and checked to be an
            // Activity before Robolectric builds it.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup takes the screen through create, start and resume, so its views and first work
            // are ready when it is returned.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test instead of forcing every caller to
            // handle a checked exception.
            throw new AssertionError(e);
        }
    }

    private static Intent afterSplash(Activity splash) {
        // Two seconds on the main looper run the splash's delayed step. The splash must have
        // finished by then; the ad test shows that a drawn ad keeps it open instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        // Consumes and returns the next intent the splash started, the screen it routes to.
        return shadowOf(splash).getNextStartedActivity();
    }

    private ActivityController<MainActivity> startMain() {
        // Turning off the first-run flag makes the splash route to the main screen rather than the
        // guide.
        PrefsUtils.putBoolean(context, PrefsUtils.KEY_IS_FIRST_RUN, false);
        return Robolectric.buildActivity(MainActivity.class, afterSplash(launch())).setup();
    }

    @Test
    public void firstRunGoesThroughTheGuideThenStartsGoStraightToMain() {
        Intent next = afterSplash(launch());
        // On a fresh install the flag reads as its default, true, so the splash sends the user to
        // the guide.
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        Activity guide = open(next);
        guide.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide's start button clears the flag, which is read here with a default of true so
        // that a missing key would fail.
        assertFalse(PrefsUtils.getBoolean(context, PrefsUtils.KEY_IS_FIRST_RUN, true));

        // A second launch in the same test skips the guide.
        next = afterSplash(launch());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Fresco draws into bitmaps it hands BitmapFactory to reuse, which only native graphics honour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashShowsTheAdReportsItsViewAndClickThenOffersSkip() {
        // InMobiNative keeps static counters that earlier tests may have raised, so only the
        // increase is checked.
        int impressions = InMobiNative.impressions;
        int clicks = InMobiNative.clicks;
        StartActivity splash = (StartActivity) launch();
        // The ad loads asynchronously from the rule's server.
        ApiServerRule.waitFor(() -> splash.adLoaded);
        AdItem item = splash.adData;
        // The splash holds the very AdItem the AdCache stores under that key, not a copy.
        assertSame(item, AdCache.getInstance().getAds().get(1474434187855L));
        // The ad image takes the screenshot's aspect ratio, compared within 0.001.
        assertEquals(item.ad.screenshots.aspectRatio, splash.mImgAd.getAspectRatio(), 0.001);
        // Showing the ad reports exactly one impression.
        assertEquals(impressions + 1, InMobiNative.impressions);

        // a tap opens the landing page in the browser and reports the click
        splash.mImgAd.performClick();
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(item.ad.landingURL, browser.getDataString());
        assertEquals(clicks + 1, InMobiNative.clicks);

        // with the ad drawn, two seconds bring the skip button instead of the next screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Without an ad, afterSplash expects the splash to be finishing at this point; here it
        // stays open.
        assertFalse(splash.isFinishing());
        assertEquals(View.VISIBLE, splash.mLayoutJump.getVisibility());
        splash.mLayoutJump.performClick();
        assertTrue(splash.isFinishing());
        // The flag was never cleared in this test, so skipping leads to the guide.
        assertEquals(GuideActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndTheDialpadShowsOnlyOnTheCallLogTab() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        FragmentManager fragments = main.getSupportFragmentManager();
        // Fragment tags indexed by tab position, from 0 for the call log to 3 for the account tab.
        String[] tags = {"tab_call_log", "tab_contact", "tab_discover", "tab_account"};
        // a digit typed on the pad offers the call button
        main.findViewById(R.id.one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The call button appears only once something has been typed on the pad.
        assertEquals(View.VISIBLE, main.mCallBtn.getVisibility());
        // Visiting tabs 1, 2 and 3 before tab 0 checks that the dialpad comes back after it has
        // been hidden.
        for (int tab : new int[]{1, 2, 3, 0}) {
            main.mTabhost.getTabWidget().getChildTabViewAt(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < tags.length; i++) {
                Fragment fragment = fragments.findFragmentByTag(tags[i]);
                // Exactly the selected tab's fragment is visible; a fragment not yet created
                // counts as not visible, and the message names the failing tag.
                assertEquals(tags[i], i == tab, fragment != null && fragment.isVisible());
            }
            // The dialpad fragment is shown on tab 0 and hidden on every other tab. The
            // show-dialpad toggle follows the same rule.
            assertEquals(tab == 0, !fragments.findFragmentByTag("fragment_tag_dialpad").isHidden());
            assertEquals(tab == 0 ? View.VISIBLE : View.GONE, main.mShowDialpad.getVisibility());
        }
        // Back on tab 0, the toggle hides the open dialpad.
        main.mShowDialpad.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.findFragmentByTag("fragment_tag_dialpad").isHidden());

        // recreated, the screen comes back on the tab it showed
        main.mTabhost.setCurrentTab(1);
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate the new instance restores tab 1, shows the contacts fragment and keeps
        // the dialpad hidden.
        assertEquals(1, main.mTabhost.getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_contact").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragment_tag_dialpad").isHidden());
    }

    @Test
    public void anUpdateIsOfferedOnlyWhenTheServerVersionIsNewer() {
        MainActivity main = startMain().get();
        // start-up work: the hotline number that system/initialize names is kept
        String hotline = api.server.backend.seed.get("callback_phone").getAsString();
        ApiServerRule.waitFor(() -> hotline.equals(PrefsUtils.getString(context, PrefsUtils.KEY_DIDACALL_PHONE)));
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        ApiServerRule.waitFor(() -> (started[0] = startedVersionCheck(main)) != null);
        Intent check = started[0];
        // The live seed object: the edits below change what the server returns to the next check,
        // which both service runs rely on.
        JsonObject version = api.server.backend.seed.getAsJsonObject("version");
        // The installed version code is a string in the device info, parsed to compare against the
        // server's.
        int installed = Integer.parseInt(DidacallApp.getDeviceInfo().versionCode);
        // Requests and replies on the calling thread, so each check is over once the looper idles.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        try {
            // the server's version is the app's own: nothing offered
            version.addProperty("version_code", String.valueOf(installed));
            Robolectric.buildIntentService(CheckVersionService.class, check).create().handleIntent();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowDialog.getLatestDialog());
            // One above the installed code, e.g. 6 against 5, counts as newer and brings the
            // dialog.
            version.addProperty("version_code", String.valueOf(installed + 1));
            Robolectric.buildIntentService(CheckVersionService.class, check).create().handleIntent();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaHooks.reset();
        }

        // The dialog's positive button starts the download.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(android.R.id.button1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor download = downloads.query(new DownloadManager.Query());
        // Exactly the seed's url must be queued with the system DownloadManager.
        assertTrue(download.moveToFirst());
        assertEquals(version.get("url").getAsString(),
                download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
    }

    /**
     * getNextStartedService consumes each intent it returns, so unrelated services are dropped
     * while the queue is searched. A null result means the check has not started yet; later calls
     * see only services started after this one.
     */
    private static Intent startedVersionCheck(MainActivity main) {
        Intent service;
        while ((service = shadowOf(main).getNextStartedService()) != null) {
            if (CheckVersionService.class.getName().equals(service.getComponent().getClassName())) {
                return service;
            }
        }
        return null;
    }
}
