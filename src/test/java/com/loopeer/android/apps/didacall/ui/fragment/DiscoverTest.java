/*
 * Robolectric tests for the Discover tab, reached from the launcher past the splash onto the main
 * screen, after both feed ad places have loaded. openDiscover must run first: it sets the main
 * field, which tapDiscover, tapBanner and the intent checks read. tapBanner, pageList and row
 * drive the banner pager, the tab's inner pager and its lists. Each waits or idles the main
 * looper, because the data comes asynchronously from ApiServerRule's server and fragment and list
 * work is posted. RealTabHost and its Spec replace Robolectric's shadows of those classes for this
 * test.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.loopeer.android.apps.didacall.ApiServerRule;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.RealTabHost;
import com.loopeer.android.apps.didacall.ad.AdManager;
import com.loopeer.android.apps.didacall.model.ActivityInfo;
import com.loopeer.android.apps.didacall.model.NewsItem;
import com.loopeer.android.apps.didacall.ui.adapter.NewsAdapter;
import com.loopeer.android.apps.didacall.ui.dialog.ShareDialog;
import com.loopeer.android.apps.didacall.ui.fragment.base.BaseFragment;
import com.loopeer.android.apps.didacall.util.PrefsUtils;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Discover tab: banners and their targets, the news feed with ads, the article, events and the event page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class DiscoverTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /** Lets ButterKnife's debounced click listeners (one switch for the whole app) take clicks again. */
    @After
    public void enableClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final Context context = RuntimeEnvironment.getApplication();
    // Set by openDiscover and null before it; helpers read the intents this screen starts.
    private Activity main;

    /** From the launcher past the splash to the main screen, with its feed ads loaded, on the Discover tab. */
    private DiscoverFragment openDiscover() {
        // Not a first run, so the splash routes straight to the main screen.
        PrefsUtils.putBoolean(context, PrefsUtils.KEY_IS_FIRST_RUN, false);
        Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main = open(shadowOf(splash).getNextStartedActivity());
        // Both ad places must be filled before the tab opens, otherwise the feed would be built
        // without its ad row.
        ApiServerRule.waitFor(() -> AdManager.getInstance().getAd(AdManager.placeIds[0]) != null
                && AdManager.getInstance().getAd(AdManager.placeIds[1]) != null);
        tapDiscover();
        // The Discover fragment is found by the tag the main screen gives it.
        return (DiscoverFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("tab_discover");
    }

    private void tapDiscover() {
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen a tap on banner i starts. */
    private Intent tapBanner(DiscoverFragment discover, int i) {
        ViewPager banners = discover.mLayoutAutoLoop.getViewPager();
        // The pager holds nine banners once the server's list has arrived.
        ApiServerRule.waitFor(() -> banners.getAdapter().getCount() == 9);
        ((View) banners.getAdapter().instantiateItem(banners, i)).performClick();
        // The banner starts its screen from the main activity, so that is where the intent is
        // read.
        return shadowOf(main).getNextStartedActivity();
    }

    private RecyclerView pageList(DiscoverFragment discover, int position) {
        discover.mViewPager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragment page = (BaseFragment) discover.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return page.getRecycler().getRecyclerView();
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Without the idle the holder may not be laid out yet, and a missing holder fails here
        // with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String loadedUrl(Activity web) {
        // The shadow records the last URL loaded into the WebView, or null before any load, which
        // is what the waits below poll.
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void bannersShowAndEachKindOfTargetOpens() {
        DiscoverFragment discover = openDiscover();
        // Entry i is the screen banner i opens; banner i carries type i+1, so index 6 is type 7.
        // Index 0 is null because it opens the browser, which has no app component to check.
        String[] screens = {null, "WebActivity", "MQConversationActivity", "EarnBalanceActivity",
                "CheckInActivity", "NewsDetailActivity", "EventDetailActivity", "RechargeCardListActivity",
                "QuestionActivity"};
        Intent[] started = new Intent[screens.length];
        for (int i = 0; i < screens.length; i++) {
            started[i] = tapBanner(discover, i);
            if (screens[i] != null) {
                assertTrue(started[i].getComponent().getClassName().endsWith("." + screens[i]));
            }
        }
        assertEquals(View.VISIBLE, discover.mLayoutAutoLoop.getVisibility());
        // type 1 goes to the browser, type 2 to the in-app web screen
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertTrue(started[0].getDataString().endsWith("/web/page/1"));
        // The in-app web screen receives its URL in the extra_url extra.
        String url = started[1].getStringExtra("extra_url");
        assertTrue(url.endsWith("/web/page/2"));
        Activity web = open(started[1]);
        assertEquals(url, loadedUrl(web));
        // the page's http resources stay blocked on https, and its dialogs get the screen's window
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        assertSame(web, view.getContext());

        // logged out, the packages screen gets the server's refusal and lists nothing
        Activity packages = open(started[7]);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(packages.isFinishing());
        assertEquals(0, ((RecyclerView) packages.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void theFeedPlacesAnAdAfterTheSeventhItemPagesOnAndKeepsOpenedItemsRead() {
        RecyclerView list = pageList(openDiscover(), 0);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        // Twelve rows: eleven articles plus one ad.
        ApiServerRule.waitFor(() -> adapter.getItemCount() == 12);
        for (int i = 0; i < 11; i++) {
            // Positions 0 to 10 are checked: only position 7 carries an ad item.
            assertEquals(i == 7, ((NewsItem) adapter.getItem(i)).adItem != null);
        }
        assertEquals(R.layout.list_item_news_ad_a, adapter.getItemViewType(7));

        // the end of the list loads the second page: the last two of the twelve
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Scrolling to the last row requests the second page, which adds one row: twelve articles
        // plus the ad make thirteen.
        ApiServerRule.waitFor(() -> adapter.getItemCount() == 13);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < 13; i++) {
            if (i != 7) ids.add(((NewsItem) adapter.getItem(i)).id);
        }
        // Twelve distinct ids across the twelve article rows, so the second page repeats no
        // article already listed.
        assertEquals(12, ids.size());

        NewsItem first = (NewsItem) adapter.getItem(0);
        row(list, 0).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(first.id, article.getStringExtra("extra_id"));
        // The article screen gets the tapped item both as its id and as the serialized item.
        assertEquals(first.id, ((NewsItem) article.getSerializableExtra("extra_news")).id);

        // a second tap on the tab reloads the feed from the server; the read state comes from the table
        tapDiscover();
        // The reload is complete once position 0 holds a new object, which is compared by
        // identity, not by equality.
        ApiServerRule.waitFor(() -> adapter.getItemCount() > 0 && adapter.getItem(0) != first);
        // Row 0, opened above, shows the read colour; row 1, never opened, keeps the primary
        // colour.
        assertTitleColor(list, 0, R.color.text_color_tertiary);
        assertTitleColor(list, 1, R.color.text_color_primary);
    }

    private void assertTitleColor(RecyclerView list, int position, int color) {
        TextView title = row(list, position).findViewById(R.id.txt_title);
        // Both sides are resolved colour ints, so the comparison does not depend on theme lookups.
        assertEquals(ContextCompat.getColor(context, color), title.getCurrentTextColor());
    }

    @Test
    public void aNewsBannerLoadsItsArticleByIdAndSharesIt() {
        // Banner index 5 is the news type. Its page is only known after the article is fetched,
        // hence the wait before reading the URL.
        Activity article = open(tapBanner(openDiscover(), 5));
        ApiServerRule.waitFor(() -> loadedUrl(article) != null);
        assertTrue(loadedUrl(article).endsWith("/web/news/2"));
        article.findViewById(R.id.img_share).performClick();
        // Sharing opens the app's ShareDialog; the idle lets it settle before the close button is
        // pressed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        shadowOf(Looper.getMainLooper()).idle();
        article.findViewById(R.id.img_close).performClick();
        assertTrue(article.isFinishing());
    }

    @Test
    public void eventsAreListedWithTheEndedOneMarkedAndOpenTheirPages() {
        DiscoverFragment discover = openDiscover();
        RecyclerView list = pageList(discover, 1);
        // Three events: only the third shows the ended badge.
        ApiServerRule.waitFor(() -> list.getAdapter().getItemCount() == 3);
        for (int i = 0; i < 3; i++) {
            View badge = row(list, i).findViewById(R.id.img_end_event);
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, badge.getVisibility());
        }
        row(list, 0).performClick();
        Intent tapped = shadowOf(main).getNextStartedActivity();
        ActivityInfo event = (ActivityInfo) tapped.getSerializableExtra("extra_event");
        // A tapped event passes its whole ActivityInfo, and the event screen loads that object's
        // activityUrl directly.
        assertEquals(event.activityUrl, loadedUrl(open(tapped)));

        // banner type 7 names event 1 by id only: the page asks the server for it
        Activity byId = open(tapBanner(discover, 6));
        ApiServerRule.waitFor(() -> loadedUrl(byId) != null);
        assertEquals(event.activityUrl, loadedUrl(byId));
        byId.findViewById(R.id.img_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}
