/*
 * Exercises the dialer, the contacts tab, contact detail and the call log against contacts and
 * calls written straight into PhoneProviders' in-memory database. setUp installs the providers and
 * sends dials through the system, so every dial can be read back as the tel: data of the next
 * started activity. start() and startMain() build activities and record their controllers for
 * tearDown. They also run the contact load that MainActivity requests as a service, because
 * Robolectric only records started services. Helpers read list rows back as strings, so a whole
 * list compares in one assertion.
 */
package com.loopeer.android.apps.didacall;

import static com.loopeer.android.apps.didacall.ApiServerRule.waitFor;
import static com.loopeer.android.apps.didacall.PhoneProviders.addCall;
import static com.loopeer.android.apps.didacall.PhoneProviders.addPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TabHost;
import android.widget.TextView;

import com.loopeer.android.apps.didacall.model.Contact;
import com.loopeer.android.apps.didacall.service.LoadContactService;
import com.loopeer.android.apps.didacall.ui.activity.CallLogDetailActivity;
import com.loopeer.android.apps.didacall.ui.activity.ContactDetailActivity;
import com.loopeer.android.apps.didacall.ui.activity.LoginActivity;
import com.loopeer.android.apps.didacall.ui.activity.MainActivity;
import com.loopeer.android.apps.didacall.ui.adapter.ContactListAdapter;
import com.loopeer.android.apps.didacall.ui.fragment.ContactFragment;
import com.loopeer.android.apps.didacall.util.ContactSearchManager;
import com.loopeer.android.apps.didacall.util.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import loopeer.com.t9search.helper.T9SearchHelper;

/** Dialpad search, contacts tab, contact detail and call log, on rows put in the phone's providers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class DialerContactsCallLogTest {

    // Key views indexed by digit: search() maps a char such as '3' to KEYS['3' - '0'], which is
    // R.id.three.
    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
    // A number that no phones row matches, so call-log rows for it show the bare number.
    private static final String BEIJING = "01062345678";

    @Rule
    public ApiServerRule api = new ApiServerRule();

    // Every activity built through start(), kept so that tearDown can take each one through pause,
    // stop and destroy.
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        PhoneProviders.install();
        // Dial through the system, so that a dial shows as the ACTION_CALL it starts.
        PrefsUtils.putInt(RuntimeEnvironment.getApplication(), PrefsUtils.KEY_SHOW_TYPE, 1);
    }

    @After
    public void tearDown() {
        // Runs what the last clicks posted, such as ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        // Each screen is walked down its lifecycle, so none stays resumed into the next test.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void dialpadFindsContactsByNumberInitialsAndPinyin() {
        // 380013 occurs only inside the first number. 57 is the keypad spelling of the second
        // contact's pinyin initials (l=5, s=7). 94264726 spells the first contact's full pinyin,
        // zhangsan.
        addPhone(1, "张三", "13800138000");
        addPhone(2, "李四", "13912345678");
        MainActivity main = startMain();

        ListView results = search(main, "380013");
        assertEquals("[张三]", names(results.getAdapter()));
        View row = results.getAdapter().getView(0, null, results);
        TextView number = row.findViewById(R.id.phone_number_text_view);
        // A Spanned text shows that the row carries styling over the plain number.
        assertTrue(number.getText() instanceof Spanned);
        assertEquals("[李四]", names(search(main, "57").getAdapter()));
        assertEquals("[张三]", names(search(main, "94264726").getAdapter()));

        // Clicking a result dials its number through the system, as setUp configured.
        results.performItemClick(row, 0, 0);
        assertEquals("tel:13800138000", shadowOf(main).getNextStartedActivity().getDataString());
        // search clears the pad first, so this types just 1 and then 0.
        search(main, "10");
        // A long press on 0 turns the 0 it typed into "+".
        main.findViewById(R.id.zero).performLongClick();
        main.findViewById(R.id.call_btn).performClick();
        assertEquals("tel:1+", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void recreatedWithThePadOpenTheCallLogTabStillClosesIt() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class);
        start(screen);
        screen.recreate();
        // Tab 0 is the call-log tab. After recreate, its title must still be the one it shows
        // while the pad is open.
        View tab = ((TabHost) screen.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(0);
        assertEquals("收起", ((TextView) tab.findViewById(android.R.id.title)).getText().toString());
    }

    @Test
    public void contactsLoadedDuringASearchAreFilteredAtOnce() {
        // The query is given before any contacts exist.
        ContactSearchManager manager = new ContactSearchManager();
        manager.filterContacts("380013");
        Contact zhang = new Contact("张三", "13800138000", 1);
        // parse fills the contact's pinyin item, which the T9 matching reads, so it has to run
        // before the contact is handed over.
        T9SearchHelper.parse(zhang.getPinyinItem());
        // setContacts must apply the pending query at once, so the result holds without another
        // filterContacts call.
        manager.setContacts(Collections.singletonList(zhang));
        assertEquals(Collections.singletonList(zhang), manager.getSearchResults());
    }

    @Test
    public void contactsTabSectionsIndexSearchAndDetail() {
        // Both numbers belong to contact 1 and form one row, so four phones give three list rows.
        addPhone(1, "张三", "13800138000");
        addPhone(1, "张三", "13800138001");
        addPhone(2, "李四", "13912345678");
        addPhone(3, "王五", "13700137000");
        MainActivity main = openContactsTab(startMain());
        ListView list = main.findViewById(R.id.listview);
        // The adapter can still be null until the contact load lands, hence the null check before
        // the count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        // Rows sort by pinyin initial, and each one starts a new section, so each shows its
        // letter.
        assertEquals("[L 李四, W 王五, Z 张三]", rows(list));
        // An empty section (X) leads to the one before it; a touch at the foot of the bar to Z.
        SectionIndexer index = ((ContactListAdapter) list.getAdapter()).getSectionIndexer();
        // The asserted numbers fit a section list with one entry ahead of A: L is then index 12
        // and X index 24. X has no contact, so it gives position 1, the W row.
        assertEquals(1, index.getPositionForSection(24));
        assertEquals(12, index.getSectionForPosition(0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                list.getWidth() - 10, list.getHeight() - 5, 0));
        assertEquals(2, list.getSelectedItemPosition());
        // A parent taking the gesture over ends the drag: later moves leave the list alone.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL,
                list.getWidth() - 10, list.getHeight() - 5, 0));
        // y = 5 is near the top of the bar, where a drag that was still live would move the
        // selection away from 2.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, list.getWidth() - 10, 5, 0));
        assertEquals(2, list.getSelectedItemPosition());

        // Searching swaps in a new adapter, so the old one is kept in order to wait for the
        // change.
        ListAdapter all = list.getAdapter();
        ((EditText) main.findViewById(R.id.text_search_query)).setText("zs");
        waitFor(() -> list.getAdapter() != all);
        // Search results hide the section header, so the row string begins with an empty header
        // and then the space.
        assertEquals("[ 张三]", rows(list));

        list.getAdapter().getView(0, null, list).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The detail is opened by contact id 1, which both of that contact's numbers share.
        assertEquals(1L, detail.getLongExtra("extra_id", -1));
        ActivityController<ContactDetailActivity> detailScreen = Robolectric.buildActivity(ContactDetailActivity.class, detail);
        ContactDetailActivity activity = start(detailScreen);
        RecyclerView numbers = activity.findViewById(R.id.view_recycler);
        // Position 0 is the header with the name; positions 1 and 2 hold the numbers in insertion
        // order.
        assertEquals("张三", text(numbers, 0, R.id.text_contacts_name));
        assertEquals("13800138000", text(numbers, 1, R.id.text_contacts_number));
        assertEquals("13800138001", text(numbers, 2, R.id.text_contacts_number));
        numbers.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("tel:13800138001", shadowOf(activity).getNextStartedActivity().getDataString());

        // back from the dialer, the list reloads with its one divider
        detailScreen.pause().stop().restart().start().resume();
        // Reloading must not add a second divider, so the decoration count stays 1.
        assertEquals(1, numbers.getItemDecorationCount());
    }

    @Test
    public void contactsTabWithoutContactsShowsTheEmptyState() {
        MainActivity main = openContactsTab(startMain());
        // Opening the contacts tab requests another contact load, which loadContacts runs here
        // against an empty phones table.
        loadContacts();
        // With no contacts, the search bar is hidden and the empty hint is shown instead.
        assertEquals(View.GONE, main.findViewById(R.id.layout_search_bar).getVisibility());
        assertTrue(((ContactFragment) main.getSupportFragmentManager().findFragmentByTag("tab_contact"))
                .getEmptyHintView().isShown());
    }

    @Test
    public void callLogGroupsConsecutiveCallsWithNamesAndLocations() {
        addPhone(1, "张三", "13800138000");
        // addCalls gives three groups, and the number of contact 1 forms the middle one.
        addCalls();
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.view_recycler_call_log);

        // Names and locations fill in after the rows themselves, so the wait covers them as well.
        waitFor(() -> list.getAdapter().getItemCount() == 3
                && "张三".equals(text(list, 1, R.id.txt_contact_name))
                && "北京市".equals(text(list, 2, R.id.txt_phone_location)));
        // The newest call is to the number with no contact, so its row shows the number.
        assertEquals(BEIJING, text(list, 0, R.id.txt_contact_name));
        // A group of one call hides its count. The bottom group holds two calls, dated 2000 and
        // 1000, and shows it.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txt_call_log_num).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.txt_call_log_num).getVisibility());

        row(list, 1).findViewById(R.id.primary_action_view).performClick();
        assertEquals("tel:13800138000", shadowOf(main).getNextStartedActivity().getDataString());
        // The ad slot leads to login, as nothing in this test logs in.
        main.findViewById(R.id.view_stub_ad).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCallWithNoNumberIsAGroupOfItsOwn() {
        addCalls();
        // A call with no number, dated 5000, is the newest and must join no group, which gives
        // four rows.
        addCall(null, CallLog.Calls.INCOMING_TYPE, 5000, 0);
        RecyclerView list = startMain().findViewById(R.id.view_recycler_call_log);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void deletingAGroupRemovesExactlyItsRows() {
        addCalls();
        RecyclerView list = startMain().findViewById(R.id.view_recycler_call_log);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // Row 2 is the group of ids 1 and 2, the two oldest calls, both to BEIJING.
        row(list, 2).findViewById(R.id.primary_action_view).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The long-press menu has three entries, and index 2 deletes the group.
        assertEquals(3, dialog.getListView().getCount());
        dialog.getListView().performItemClick(null, 2, 2);

        // Only ids 3 and 4 may remain. Id 4 has the same number as the deleted group but sits in
        // its own group, so it survives.
        Cursor left = PhoneProviders.db.rawQuery("select _id from calls order by _id", null);
        assertEquals(2, left.getCount());
        left.moveToFirst();
        assertEquals(3, left.getLong(0));
        left.close();
        // The list reloads from the provider's change notice and drops to two groups.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void groupDetailListsItsCallsAndDials() {
        addCalls();
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.view_recycler_call_log);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // The secondary icon on row 2 opens the detail of that group's two calls.
        row(list, 2).findViewById(R.id.secondary_action_icon).performClick();
        CallLogDetailActivity detail = start(Robolectric.buildActivity(CallLogDetailActivity.class,
                shadowOf(main).getNextStartedActivity()));
        RecyclerView calls = detail.findViewById(R.id.view_recycler);
        waitFor(() -> calls.getAdapter().getItemCount() == 2);
        // Newest first: the 65-second outgoing call shows as 1 minute 5 seconds, then comes the
        // 30-second incoming call.
        assertEquals("呼出 1分5秒", text(calls, 0, R.id.duration));
        assertEquals("呼入 0分30秒", text(calls, 1, R.id.duration));

        detail.findViewById(R.id.dialer).performClick();
        // The detail's dial button calls the group's number.
        assertEquals("tel:" + BEIJING, shadowOf(detail).getNextStartedActivity().getDataString());
    }

    /** Calls of one number, another, then the first again: newest first, they make three groups. */
    private static void addCalls() {
        // Inserted in this order, these calls get ids 1 to 4; deletingAGroupRemovesExactlyItsRows
        // relies on those ids.
        addCall(BEIJING, CallLog.Calls.INCOMING_TYPE, 1000, 30);
        addCall(BEIJING, CallLog.Calls.OUTGOING_TYPE, 2000, 65);
        addCall("13800138000", CallLog.Calls.MISSED_TYPE, 3000, 0);
        addCall(BEIJING, CallLog.Calls.OUTGOING_TYPE, 4000, 10);
    }

    // Registers the controller for tearDown, runs create through resume with setup, and idles the
    // main looper so that posted work has run before the test looks at views.
    private <T extends Activity> T start(ActivityController<T> controller) {
        controllers.add(controller);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The main screen, with the contact loading it asks for run as the system would run it. */
    private MainActivity startMain() {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        loadContacts();
        return main;
    }

    // Robolectric only records startService calls. This drains the recorded intents, keeps the
    // LoadContactService one, runs its handler by hand and idles so that results posted to the
    // main thread land. The intents it reads are consumed, so each call needs a new start.
    private static void loadContacts() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] load = new Intent[1];
        waitFor(() -> {
            // The poll repeats because the start may come from asynchronous work; other service
            // starts are dropped, and the last load intent wins.
            for (Intent next; (next = app.getNextStartedService()) != null; ) {
                if (next.getComponent().getClassName().equals(LoadContactService.class.getName())) {
                    load[0] = next;
                }
            }
            return load[0] != null;
        });
        Robolectric.buildIntentService(LoadContactService.class, load[0]).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity openContactsTab(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        // Idling lets the tab switch and the fragment creation finish before the caller looks for
        // their views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static ListView search(MainActivity main, String digits) {
        // A long press on delete clears the pad, so each search types its digits from empty; the
        // 57 search after 380013 relies on this.
        main.findViewById(R.id.delete_button).performLongClick();
        for (char digit : digits.toCharArray()) {
            main.findViewById(KEYS[digit - '0']).performClick();
            // Idling after each key lets the search for that prefix finish before the next digit
            // is typed.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main.findViewById(R.id.contacts_list_view);
    }

    private static String names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Contact) adapter.getItem(i)).getName());
        }
        return names.toString();
    }

    /** Each row as its section header (blank when hidden) and name. */
    private static String rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView section = row.findViewById(R.id.txt_section);
            // A hidden header adds an empty string, so a search row reads as a leading space
            // followed by the name.
            rows.add((section.getVisibility() == View.VISIBLE ? section.getText() : "") + " "
                    + ((TextView) row.findViewById(R.id.txt_contact_name)).getText());
        }
        return rows.toString();
    }

    private static View row(RecyclerView list, int position) {
        // Idling lets the RecyclerView lay out pending updates; until then, the view holder for a
        // position can be null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
