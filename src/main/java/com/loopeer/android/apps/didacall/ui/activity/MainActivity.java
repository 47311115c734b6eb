/*
 * Runs the app's main screen: a four-tab host whose call-log tab also owns a dial pad, a
 * dial-search results fragment and a call button. Three fields carry the shared state:
 * mIsDialpadShown, mIsInSearch and mSearchQuery. onDigitsChanged, onDialpadVisibilityChanged,
 * onTabChanged and onClick all read and change them, while showDialpad, showDialerSearch and
 * hideDialerSearch show or hide the two fragments with commits that tolerate state loss.
 * onSaveInstanceState saves that state and both fragment references, and onCreate reads them back.
 * onCreate also starts background work: receiver and service registration on an I/O thread, and a
 * config request whose phone number is stored and added to the device contacts when no contact has
 * it.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.android.pushservice.PushManager;
import com.ralmebex.rx.RxBus;
import com.ralmebex.utilities.ViewUtils;
import com.loopeer.android.apps.didacall.DidacallApp;
import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ad.AdCache;
import com.loopeer.android.apps.didacall.ad.AdManager;
import com.loopeer.android.apps.didacall.api.ApiHelper;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.broadcast.IncomingCallReceiver;
import com.loopeer.android.apps.didacall.broadcast.VersionUpdateBroadcastReceiver;
import com.loopeer.android.apps.didacall.dialpad.BaseDialpadFragment;
import com.loopeer.android.apps.didacall.data.Marker;
import com.loopeer.android.apps.didacall.listener.DialpadVisibilityListener;
import com.loopeer.android.apps.didacall.model.AppConfig;
import com.loopeer.android.apps.didacall.model.VersionInfo;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.ui.fragment.AccountFragment;
import com.loopeer.android.apps.didacall.ui.fragment.CallLogFragment;
import com.loopeer.android.apps.didacall.ui.fragment.ContactFragment;
import com.loopeer.android.apps.didacall.ui.fragment.DialerSearchFragment;
import com.loopeer.android.apps.didacall.ui.fragment.DialpadFragment;
import com.loopeer.android.apps.didacall.ui.fragment.DiscoverFragment;
import com.loopeer.android.apps.didacall.ui.widget.DidacallFragmentTabHost;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.CallDialer;
import com.loopeer.android.apps.didacall.util.ContactSearchManager;
import com.loopeer.android.apps.didacall.util.ContactSyncHelper;
import com.loopeer.android.apps.didacall.util.PrefsUtils;
import com.loopeer.android.apps.didacall.util.ViewAnimUtils;
import com.loopeer.android.apps.didacall.util.VoipLoginManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.PlatformConfig;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The dial pad fragment reports digit changes through OnDigitsChangedListener. onCreate registers
 * this activity as that listener.
 */
public class MainActivity extends DidacallBaseActivity implements DialpadVisibilityListener,
        BaseDialpadFragment.OnDigitsChangedListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Tags under which the search results and dial pad fragments are added to the fragment
     * manager.
     */
    private static final String FRAGMENT_TAG_DIALER_SEARCH = "fragment_tag_dialer_search";
    private static final String FRAGMENT_TAG_DIALPAD = "fragment_tag_dialpad";

    /**
     * Bundle keys used by onSaveInstanceState and read back at the top of onCreate.
     */
    private static final String KEY_SEARCH_QUERY = "bundle_key_search_query";
    private static final String KEY_IS_IN_SEARCH = "bundle_key_is_in_search";
    private static final String KEY_IS_DIALPAD_SHOW = "bundle_key_is_dialpad_show";
    private static final String KEY_DIALPAD_FRAGMENT = "bundle_key_dialpad_fragment";
    private static final String KEY_DIALER_SEARCH_FRAGMENT = "bundle_key_dialer_search_fragment";

    @Bind(R.id.show_dialpad)
    View mShowDialpad;
    @Bind(R.id.call_btn)
    FrameLayout mCallBtn;

    @Bind(android.R.id.tabhost)
    DidacallFragmentTabHost mTabhost;
    private VersionUpdateBroadcastReceiver mVersionUpdateReceiver;
    private TextView mCallLogTitle;
    private ImageView mCallLogIcon;
    private DialerSearchFragment mDialerSearchFragment;
    private DialpadFragment mDialpadFragment;
    private boolean mIsDialpadShown;
    private boolean mIsInSearch;
    private String mSearchQuery;
    /**
     * Held in a field so setupTabs registers one listener instance that forwards each tab change
     * to onTabChanged.
     */
    private final TabHost.OnTabChangeListener mTabChangeListener = this::onTabChanged;

    /**
     * The call-log tab shows the pad and its toggle. Any other tab hides the pad without clearing
     * digits (animate is false), closes the search view and hides the toggle. Ads are re-attached
     * and the click is recorded on every change.
     */
    final void onTabChanged(String tabId) {
        if ("tab_call_log".equals(tabId)) {
            showDialpad();
            ViewUtils.setVisible(mShowDialpad, View.VISIBLE);
        } else {
            onDialpadVisibilityChanged(false);
            hideDialerSearch();
            ViewUtils.setVisible(mShowDialpad, View.GONE);
        }
        AdManager.getInstance().attach(this);
        trackTabClick(tabId);
    }

    /**
     * Tab ids outside these four record no event.
     */
    private void trackTabClick(String tabId) {
        switch (tabId) {
            case "tab_call_log":
                TCAgent.onEvent(this, "Tab_Call_Click");
                break;
            case "tab_contact":
                TCAgent.onEvent(this, "Tab_Contact_Click");
                break;
            case "tab_discover":
                TCAgent.onEvent(this, "Discovery_Click");
                break;
            case "tab_account":
                TCAgent.onEvent(this, "Tab_Mine_Click");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags and fragment references are restored before setupTabs and showDialpad run, so
        // showDialpad only refreshes the new tab and call button when the pad was showing.
        // mDialpadFragment then comes from the saved state.
        if (savedInstanceState != null) {
            mSearchQuery = savedInstanceState.getString(KEY_SEARCH_QUERY);
            mIsInSearch = savedInstanceState.getBoolean(KEY_IS_IN_SEARCH);
            mIsDialpadShown = savedInstanceState.getBoolean(KEY_IS_DIALPAD_SHOW);

            mDialpadFragment = (DialpadFragment) getSupportFragmentManager().getFragment(savedInstanceState, KEY_DIALPAD_FRAGMENT);
            mDialerSearchFragment = (DialerSearchFragment) getSupportFragmentManager().getFragment(savedInstanceState, KEY_DIALER_SEARCH_FRAGMENT);
        }
        setHomeAsUpEnabled(false);
        // Must come before setupTabs, because the tab host and tab widget come from this layout.
        setContentView(R.layout.activity_main);

        // setupTabs has to run before showDialpad. showDialpad sets the icon held in mCallLogIcon,
        // and only createTabIndicator assigns that field.
        setupTabs();
        showDialpad();
        // Runs after showDialpad, which creates mDialpadFragment when none was restored. On a
        // fresh start, calling it earlier would find the field null.
        mDialpadFragment.setOnDigitsChangedListener(this);
        loadInitialData();

        AdCache.getInstance().attach(this);
        AdManager.getInstance().attach(this);
        initMeiqia();
        VoipLoginManager.getInstance(this).init();
    }

    private void initMeiqia() {
        com.meiqia.meiqiasdk.util.MQConfig.init(this, getString(R.string.meiqia_app_key), new com.meiqia.core.callback.OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    private void loadInitialData() {
        // registerReceivers runs on an I/O thread and never signals the subscriber, so the empty
        // success handler does not run. Only an exception thrown inside it reaches
        // printStackTrace.
        addSubscription(Observable.create(this::registerReceivers)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                        },
                        Throwable::printStackTrace));

        // The initialize response arrives as an AppConfig and is handed to onConfigLoaded.
        addSubscription(ApiHelper
                .observeData(this, ServiceFactory.getSystemService().initialize())
                .subscribe(this::onConfigLoaded));
    }

    /**
     * Runs on an RxJava I/O thread, so mVersionUpdateReceiver is assigned off the main thread. It
     * may still be null when onDestroy runs, which is why onDestroy checks it.
     */
    void registerReceivers(Subscriber subscriber) {
        mVersionUpdateReceiver = new VersionUpdateBroadcastReceiver(this);
        this.registerReceiver(mVersionUpdateReceiver, new IntentFilter(VersionUpdateBroadcastReceiver.ACTION_VERSION_UPDATE));
        Navigator.startCheckVersionService(this);

        ContactSearchManager.getInstance().registerObserver();
        Navigator.startLoadContactService(this);

        configureShare();
        startPush();
    }

    /**
     * Stores the service phone number in preferences, then adds it to the device contacts on a
     * computation thread if it is not there.
     */
    void onConfigLoaded(AppConfig config) {
        PrefsUtils.putString(this, PrefsUtils.KEY_DIDACALL_PHONE, config.customData.phone);
        requestContactSync(config.customData.phone);
    }

    private void startPush() {
        PushManager.startWork(getApplicationContext(),
                0,
                getString(R.string.baidu_push_app_key));
    }

    private void configureShare() {
        PlatformConfig.setWeixin(getString(R.string.wechat_app_id), getString(R.string.wechat_app_secret));
        PlatformConfig.setQQZone(getString(R.string.qq_app_id), getString(R.string.qq_app_secret));
    }

    /**
     * The negative button only closes the dialog. The positive one starts a download of the
     * version's url.
     */
    public void showUpdateDialog(VersionInfo version) {
        new AlertDialog.Builder(this, R.style.Theme_Didacall_AlertDialog)
                .setTitle(version.message)
                .setMessage(version.description)
                .setNegativeButton("暂不更新", (dialog, which) -> {
                })
                .setPositiveButton("立即更新", (dialog, which) -> startUpdate(version, dialog, which))
                .show();
    }

    /**
     * Only versionInfo.url is used. The dialog and button index are there so the signature fits
     * the click listener lambda.
     */
    void startUpdate(VersionInfo versionInfo, DialogInterface dialog, int which) {
        Navigator.startApkDownload(this, versionInfo.url);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Records a call-tab click on each creation, since the call-log tab is the first tab
        // added.
        TCAgent.onEvent(this, "Tab_Call_Click");
    }

    @OnClick({R.id.show_dialpad, R.id.call_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_dialpad:
                if (!mIsDialpadShown) {
                    showDialpad();
                } else {
                    onDialpadVisibilityChanged(false);
                }
                break;
            case R.id.call_btn:
                CallDialer.dial(this,
                        mSearchQuery,
                        null,
                        new AnalyticsEvent("Call_InputNumberCall"));
                break;
        }
    }

    private void requestContactSync(String phone) {
        // The subscriber is never signalled, so neither success nor completion is reported.
        // Exceptions thrown while inserting are printed.
        addSubscription(Observable.create(subscriber -> addContactIfAbsent(phone, subscriber))
                .subscribeOn(Schedulers.computation())
                .subscribe(result -> {
                }, Throwable::printStackTrace));
    }

    // Stores the service number as a contact unless it is already present.
    void addContactIfAbsent(String phone, Subscriber subscriber) {
        ContentResolver resolver = getContentResolver();
        // Looks for any phone row whose NUMBER equals phone as an exact string. No name and no
        // other formatting of the number is compared.
        Cursor mCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.NUMBER + "=?",
                new String[]{
                        phone},
                null);
        // A null cursor skips both the insert and the close.
        if (mCursor != null) {
            // No matching row means no contact holds the number yet.
            if (!mCursor.moveToFirst()) {
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();

                // The raw contact has a null account type and name, so it belongs to no sync
                // account. It must stay at index 0, because the next two inserts refer back to it.
                operations.add(ContentProviderOperation
                        .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                        .build());

                // withValueBackReference(..., 0) fills RAW_CONTACT_ID with the id produced by
                // operation 0 of this batch. That attaches the fixed display name to the new raw
                // contact.
                operations.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "示例热线")
                        .build());

                // The number is stored as a mobile phone row on the same raw contact.
                operations.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build());

                // A failed batch is only printed. The subscriber is not told, and nothing retries
                // until the next config load.
                try {
                    resolver.applyBatch(ContactsContract.AUTHORITY, operations);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!mCursor.isClosed()) {
                mCursor.close();
            }
        }
    }

    private void hideDialpadFragment() {
        // commitAllowingStateLoss lets the hide go through even after onSaveInstanceState has run,
        // where commit would throw.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(mDialpadFragment);
        transaction.commitAllowingStateLoss();
    }

    private void setupTabs() {
        // Fragments for the tabs go into realtabcontent. The tab order fixes the indexes: 0 call
        // log, 1 contacts, 2 discover, 3 account.
        mTabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        TabHost.TabSpec tabSpec = createTabIndicator(
                "tab_call_log", R.string.tab_calllog, R.drawable.ic_tab_calllog);
        mTabhost.addTab(tabSpec, CallLogFragment.class, null);

        tabSpec = createTabIndicator(
                "tab_contact", R.string.tab_contact, R.drawable.ic_tab_contact);
        mTabhost.addTab(tabSpec, ContactFragment.class, null);

        tabSpec = createTabIndicator(
                "tab_discover", R.string.tab_discover, R.drawable.ic_tab_discover);
        mTabhost.addTab(tabSpec, DiscoverFragment.class, null);

        tabSpec = createTabIndicator(
                "tab_account", R.string.tab_account, R.drawable.ic_tab_account);
        mTabhost.addTab(tabSpec, AccountFragment.class, null);

        mTabhost.setOnTabChangedListener(mTabChangeListener);
        // This replaces the click listener on the discover tab's view, which takes over selecting
        // that tab. That is why onDiscoverTabClick calls setCurrentTab itself.
        mTabhost.getTabWidget().getChildTabViewAt(2).setOnClickListener(this::onDiscoverTabClick);
    }

    // Clicking the discover tab while it is already selected posts an event on the bus.
    void onDiscoverTabClick(View view) {
        if (mTabhost.getCurrentTab() == 2) {
            RxBus.getInstance().post(new Marker());
        }
        mTabhost.setCurrentTab(2);
    }

    private TabHost.TabSpec createTabIndicator(String tag, @StringRes int labelId,
                                               @DrawableRes int resId) {
        // The indicator is inflated against the tab widget for its layout params but not attached,
        // since setIndicator adds it.
        View indicator = getLayoutInflater().inflate(
                R.layout.tab_indicator, mTabhost.getTabWidget(), false);

        // The call-log title and icon are kept so the pad state can later swap the icon and the
        // label.
        if ("tab_call_log".equals(tag)) {
            mCallLogTitle = ButterKnife.findById(indicator, android.R.id.title);
            mCallLogIcon = ButterKnife.findById(indicator, android.R.id.icon);
        }

        ImageView icon = (ImageView) indicator.findViewById(android.R.id.icon);
        TextView title = (TextView) indicator.findViewById(android.R.id.title);

        icon.setImageDrawable(ContextCompat.getDrawable(this, resId));
        title.setText(labelId);

        return mTabhost.newTabSpec(tag).setIndicator(indicator);
    }

    private void showDialpad() {
        // While the pad is already shown (as after recreation), only the call-log tab and the call
        // button are brought up to date.
        if (!mIsDialpadShown) {
            mIsDialpadShown = true;
            // The pad fragment is created and added only once. Later calls reuse the same
            // instance, and the add and the show are separate commits.
            if (mDialpadFragment == null) {
                mDialpadFragment = new DialpadFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.dialtacts_container, mDialpadFragment, FRAGMENT_TAG_DIALPAD)
                        .commitAllowingStateLoss();
            }
            getSupportFragmentManager().beginTransaction()
                    .show(mDialpadFragment)
                    .commitAllowingStateLoss();
        }
        // These run even when the pad was already shown, so the icon, button and title match a
        // restored state.
        mCallLogIcon.setImageResource(R.drawable.ic_showpad);
        updateCallButton(true);
        updateCallLogTitle(true);
    }

    private void updateCallButton(boolean animate) {
        // The button is visible only while the pad is shown and the query is non-empty. With the
        // pad shown and query "12" it fades in. With the pad hidden, or a query that is null or
        // "", it is hidden. animate chooses a fade over an instant change.
        if(!mIsDialpadShown || TextUtils.isEmpty(mSearchQuery)) {
            if (animate) {
                ViewAnimUtils.fadeOutAndHide(mCallBtn, -1);
            } else {
                ViewUtils.setVisible(mCallBtn, View.GONE);
            }
        }else{
            if (animate) {
                ViewAnimUtils.fadeIn(mCallBtn, -1);
            } else {
                ViewUtils.setVisible(mCallBtn, View.VISIBLE);
            }
        }
    }

    private void updateCallLogTitle(boolean showPad) {
        // Stays null until the call-log indicator has been built in createTabIndicator.
        if (mCallLogTitle != null) {
            if (showPad) {
                mCallLogTitle.setText(R.string.tab_calllog_pack);
            } else {
                mCallLogTitle.setText(R.string.tab_calllog);
            }
        }
    }

    @Override
    public void onDialpadVisibilityChanged(boolean animate) {
        // Does nothing when the pad is already hidden, so repeated calls have no effect.
        if (mIsDialpadShown) {
            mIsDialpadShown = false;
            mCallLogIcon.setImageResource(R.drawable.ic_tab_calllog);
            // Digits are cleared only when animate is true. The toggle and tab switches pass false
            // and keep them.
            if (animate) {
                mDialpadFragment.clearDigits();
            }
            hideDialpadFragment();
            updateCallButton(true);
            updateCallLogTitle(false);
            // The search view stays up while digits remain, and is closed here only when the query
            // is empty.
            if (mIsInSearch && TextUtils.isEmpty(mSearchQuery)) {
                hideDialerSearch();
            }
        }
    }

    public void hideDialerSearch() {
        // Guarded by mIsInSearch, so it runs once per search session. mSearchQuery is reset to ""
        // before the pad's digits are cleared.
        if (mIsInSearch) {
            mIsInSearch = false;
            ViewAnimUtils.fadeOutAndHide(mCallBtn, -1);
            mSearchQuery = "";
            mDialpadFragment.clearDigits();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Null when no search fragment was created or restored. The commit still runs with an
            // empty transaction.
            if (mDialerSearchFragment != null) {
                transaction.hide(mDialerSearchFragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDigitsChanged(String query) {
        mSearchQuery = query;
        if (mDialerSearchFragment != null && mIsInSearch) {
            mDialerSearchFragment.updateQuery(query);
        }
        if (!TextUtils.isEmpty(mSearchQuery) && !mIsInSearch) {
            showDialerSearch(mSearchQuery);
        } else if (TextUtils.isEmpty(mSearchQuery)
                && mIsInSearch) {
            hideDialerSearch();
        }
    }

    @Override
    protected void onDestroy() {
        // Contact sync is stopped through the application instance and the ad manager is released
        // before the receivers are removed.
        super.onDestroy();
        ContactSyncHelper.stop(DidacallApp.getInstance());
        AdManager.getInstance().release();
        try {
            // Any exception ends this block, and the calls after the failing one are skipped. The
            // receiver is null when the background registration has not run yet.
            if (mVersionUpdateReceiver != null) {
                unregisterReceiver(mVersionUpdateReceiver);
            }
            ContactSearchManager.getInstance().unregisterObserver();
            IncomingCallReceiver.unregister();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialerSearch(String query) {
        // The first time, the fragment is created and gets the query as its argument. After that,
        // the existing fragment is shown again and given the new query.
        if (!mIsInSearch) {
            mIsInSearch = true;
            ViewAnimUtils.fadeIn(mCallBtn, -1);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mDialerSearchFragment == null) {
                mDialerSearchFragment = new DialerSearchFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_query", query);
                mDialerSearchFragment.setArguments(bundle);
                transaction.add(
                        R.id.dialtacts_frame, mDialerSearchFragment, FRAGMENT_TAG_DIALER_SEARCH);
                // Keeps the search fragment from adding items to the options menu.
                mDialerSearchFragment.setHasOptionsMenu(false);
            } else {
                transaction.show(mDialerSearchFragment);
                mDialerSearchFragment.updateQuery(query);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Fragment references are written only when non-null, so the matching getFragment in
        // onCreate yields null for a fragment that never existed.
        super.onSaveInstanceState(outState);
        outState.putString(KEY_SEARCH_QUERY, mSearchQuery);
        outState.putBoolean(KEY_IS_DIALPAD_SHOW, mIsDialpadShown);
        outState.putBoolean(KEY_IS_IN_SEARCH, mIsInSearch);
        if (mDialpadFragment != null) {
            getSupportFragmentManager().putFragment(outState, KEY_DIALPAD_FRAGMENT, mDialpadFragment);
        }
        if (mDialerSearchFragment != null) {
            getSupportFragmentManager().putFragment(outState, KEY_DIALER_SEARCH_FRAGMENT, mDialerSearchFragment);
        }
    }
}
