/*
 * Shows the device contacts as a grouped, fast-scrolling list with a search bar that filters it.
 * refreshContacts passes the fragment to ContactSearchManager.refresh. The manager then calls
 * back: onContactsUpdated groups the contacts into contacts and contactGroups and installs the
 * adapter, while onContactsEmpty clears both lists and shows the empty state. Once listReady is
 * set, each edit of the search box starts a ContactSearchTask. The task matches the query on a
 * worker thread and then swaps in either a search-mode adapter or the full list. Both lists are
 * shared by the main thread and that task, so groupContacts and searchContacts are synchronized on
 * the fragment.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmebex.utilities.CollectionUtils;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.listener.IntProvider;
import com.loopeer.android.apps.didacall.indexscroll.CustomContactListView;
import com.loopeer.android.apps.didacall.model.Contact;
import com.loopeer.android.apps.didacall.ui.adapter.ContactListAdapter;
import com.loopeer.android.apps.didacall.ui.fragment.base.BaseFragment;
import com.loopeer.android.apps.didacall.util.ContactSearchManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Contacts tab. It loads contacts from ContactSearchManager off the main thread, groups them by
 * name and filters them as the user types in the search bar.
 */
public class ContactFragment extends BaseFragment implements TextWatcher, IntProvider,
        ContactSearchManager.ContactChangeListener {

    @Bind(R.id.listview)
    CustomContactListView mListview;
    @Bind(R.id.layout_search_bar)
    LinearLayout mSearchBarContainer;
    @Bind(R.id.text_search_query)
    EditText mTextSearchQuery;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;


    /**
     * Holds one representative contact per group key. The same list object goes to the adapter, so
     * it is cleared and refilled in place and never replaced.
     */
    private final List<Contact> contacts = new ArrayList<>();
    /**
     * Maps a group key (the name, or the number when the name is empty) to every distinct
     * contact with that key.
     */
    private final Map<String, List<Contact>> contactGroups = new HashMap<>();

    /**
     * Holds the last trimmed, upper-cased query, for example " li " becomes "LI".
     * showSearchResults reads it to choose between the no-match message and the general empty
     * state.
     */
    private String searchQuery;
    /**
     * Set only after an adapter over the grouped lists is installed, so typing earlier starts no
     * search.
     */
    private boolean listReady;

    /**
     * Serializes the adapter swap in showSearchResults.
     */
    private final Object searchLock = new Object();
    /**
     * Written on the task's worker thread before each search and read in onPostExecute. It is true
     * only for a non-empty query.
     */
    boolean searchActive = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }

    // Keeps the first contact of each key in the list and every contact of that key in its group.
    // Synchronized with searchContacts, whose task reads the list off the main thread.
    private synchronized void groupContacts(List<Contact> newContacts) {
        // An empty newContacts keeps the earlier grouping as it is.
        if (!CollectionUtils.isEmpty(newContacts)) {
            contacts.clear();
            contactGroups.clear();
            for (Contact contact : newContacts) {
                // Initials are computed before the contact is grouped.
                contact.computeInitials();
                // A contact with an empty name is grouped by number, so a nameless "123" gets key
                // "123". Two contacts named "Li" share key "Li": the first goes into contacts and
                // both go into the group.
                String group = contact.getName();
                if (TextUtils.isEmpty(group)) {
                    group = contact.getNumber();
                }
                if (!contactGroups.containsKey(group)) {
                    // This local list shadows the field, which is why the next lines use
                    // this.contacts.
                    List<Contact> contacts = new ArrayList<>();
                    contacts.add(contact);
                    contactGroups.put(group, contacts);
                    this.contacts.add(contact);
                } else {
                    List<Contact> currContacts = contactGroups.get(group);
                    // A contact equal to one already in the group is not added twice.
                    if (!currContacts.contains(contact)) {
                        currContacts.add(contact);
                    }
                }
            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading view stays until onContactsLoaded shows content or onContactsEmpty shows the
        // empty view.
        getLoadHelper().showLoading();

        mToolbarTitle.setText("联系人");

        enableFastScroll();
        mTextSearchQuery.addTextChangedListener(this);
        // On a freshly created fragment contacts is empty, so this always requests a load.
        refreshContacts();
    }

    private void enableFastScroll() {
        mListview.setFastScrollEnabled(true);
    }

    private void setupAdapter() {
        // The adapter gets the live lists, so later in-place regrouping changes what it shows.
        // listReady is set only after the adapter exists.
        mListview.setAdapter(
                new ContactListAdapter(getActivity(), R.layout.list_item_contact, contacts, contactGroups));
        listReady = true;
    }

    /**
     * The Observable emits a single null as a done signal. If getAllContacts or grouping throws,
     * only logError runs and the loading view stays.
     */
    @Override
    public void onContactsUpdated() {
        // Grouping runs on the main thread too, since the lists it rebuilds back the shown adapter.
        // The adapter and views are then touched in onContactsLoaded.
        addSubscription(Observable.create(subscriber -> fetchContacts(subscriber))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onContactsLoaded(result), error -> logError(error)));
    }

    void fetchContacts(Subscriber subscriber) {
        try {
            groupContacts(ContactSearchManager.getInstance().getAllContacts());
            subscriber.onNext(null);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * result is always null. A fresh adapter replaces any earlier one on every update.
     */
    void onContactsLoaded(Object result) {
        setupAdapter();
        updateSearchBarVisibility();
        getLoadHelper().showContent();
    }

    /**
     * Only prints the stack trace; no view is changed.
     */
    static void logError(Throwable error) {
        error.printStackTrace();
    }

    /**
     * The clears here happen outside the synchronized methods. The search bar is hidden and the
     * permission hint is set before the empty view is shown.
     */
    @Override
    public void onContactsEmpty() {
        contactGroups.clear();
        contacts.clear();
        updateSearchBarVisibility();
        getLoadHelper().showEmpty();

    }

    /**
     * For an empty list this also fills the empty message and hint, but shows no view itself. The
     * caller decides between showEmpty and showContent.
     */
    private void updateSearchBarVisibility() {
        if (CollectionUtils.isEmpty(contacts)) {
            mSearchBarContainer.setVisibility(View.GONE);
            showEmptyState();
        } else {
            mSearchBarContainer.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    private ContactSearchTask searchTask;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits made before the first adapter is installed are ignored, and searchQuery stays
        // unset until then.
        if (listReady) {
            searchQuery = mTextSearchQuery.getText().toString().trim().toUpperCase();

            // A cancelled AsyncTask does not call onPostExecute, so a stale query cannot overwrite
            // a newer result.
            if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
                searchTask.cancel(true);
            }
            searchTask = new ContactSearchTask();
            searchTask.execute(searchQuery);
        }
    }


    @Override
    public int getContainerId() {
        // Supplies R.id.factory_container as this fragment's container id for IntProvider.
        return R.id.factory_container;
    }

    /**
     * Only sets the empty message and the permission hint text; showing the empty view is up to
     * the caller.
     */
    private void showEmptyState() {
        getLoadHelper().setEmptyMessage("暂无联系人");
        getEmptyHintView().setText("请检查您的手机系统或者第三方安全软件，\n是否开启了\"滴答电话\"权限");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshContacts();
        }
    }

    private void refreshContacts() {
        // Reloads when nothing is loaded or the empty view is showing. For example, after a search
        // with no matches the empty view is visible, so hiding and showing the tab reloads the
        // contacts.
        if (CollectionUtils.isEmpty(contacts) || getLoadHelper().getEmptyView().getVisibility() == View.VISIBLE) {
            ContactSearchManager.getInstance().refresh(this);
        }
    }


    /**
     * Scans contacts linearly and returns a new list. An empty query goes to the second branch,
     * where every name contains "", so every contact with a name and number comes back;
     * showSearchResults then shows the full list anyway because searchActive is false.
     */
    private synchronized ArrayList<Contact> searchContacts(String query) {
        List<String> groupNames = new ArrayList<String>();
        ArrayList<Contact> results = new ArrayList<Contact>();

        // Queries starting with a digit, '/' or '+' are handled as numbers. For example, "12
        // 34-56" is matched against numbers as "123456".
        if (query.matches("^([0-9]|[/+]).*")) {
            // Numeric queries are compared with dashes and whitespace removed.
            String strippedQuery = query.replaceAll("\\-|\\s", "");
            for (Contact contact : contacts) {

                // Contacts without a number or name cannot match and are skipped.
                if (contact.getNumber() == null || contact.getName() == null) {
                    continue;
                }
                // The name is matched against the raw query, with its spaces and dashes kept.
                if (contact.getNumber().contains(strippedQuery)
                        || contact.getName().contains(query)) {
                    // At most one result is kept per name.
                    if (!results.contains(contact) && !groupNames.contains(contact.getName())) {
                        results.add(contact);
                        // The same key that groupContacts uses: the name, or the number when the
                        // name is empty.
                        String group = TextUtils.isEmpty(contact.getName()) ? contact.getNumber() : contact.getName();
                        groupNames.add(group);
                    }
                }
            }
        } else {
            for (Contact contact : contacts) {
                if (contact.getNumber() == null || contact.getName() == null) {
                    continue;
                }
                // The query arrives upper-cased, so both sides are lower-cased before matching
                // name, initials or pinyin.
                if (contact.getName().toLowerCase(Locale.CHINESE).contains(query.toLowerCase(Locale.CHINESE))
                        || contact.initials.toLowerCase(Locale.CHINESE).contains(query.toLowerCase(Locale.CHINESE))
                        || contact.pinyin.toLowerCase(Locale.CHINESE).contains(query.toLowerCase(Locale.CHINESE))
                        ) {
                    if (!results.contains(contact) && !groupNames.contains(contact.getName())) {
                        results.add(contact);
                        String group = TextUtils.isEmpty(contact.getName()) ? contact.getNumber() : contact.getName();
                        groupNames.add(group);
                    }
                }
            }
        }
        return results;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the listener link made by refresh(this).
        ContactSearchManager.getInstance().removeListener(this);
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread. Each delegates
     * to the helper below it.
     */
    private class ContactSearchTask extends AsyncTask<String, Void, List<Contact>> {

        @Override
        protected List<Contact> doInBackground(String... params) {
            return searchInBackground(params);
        }

        @Override
        protected void onPostExecute(List<Contact> contacts) {
            showSearchResults(contacts);
        }

        protected List<Contact> searchInBackground(String... params) {
            String query = params[0];
            // Set from the task's own query, not from searchQuery, which the main thread may
            // already have changed.
            searchActive = query.length() > 0;

            return searchContacts(query);
        }

        protected void showSearchResults(List<Contact> results) {
            // Skipped while the fragment is hidden or detached, leaving the adapter that is
            // already shown.
            if (isVisible() && results != null) {
                synchronized (searchLock) {
                    if (searchActive) {
                        if (CollectionUtils.isEmpty(results)) {
                            // Reaching the else branch means searchQuery was cleared after this
                            // task started, so the permission hint is shown instead.
                            if (!TextUtils.isEmpty(searchQuery)) {
                                getLoadHelper().setEmptyMessage("没有匹配的搜索结果");
                                getEmptyHintView().setText("");
                            } else {
                                showEmptyState();
                            }
                            getLoadHelper().showEmpty();
                        } else {
                            getLoadHelper().showContent();
                        }
                        // The search adapter shows only the matches but keeps the full
                        // contactGroups map.
                        ContactListAdapter searchAdapter = new ContactListAdapter(getActivity(), R.layout.list_item_contact, results, contactGroups);
                        searchAdapter.setSearchMode(true);
                        mListview.setInSearchMode(true);
                        mListview.setAdapter(searchAdapter);
                    } else {
                        // Restores the live lists, so the full list comes back without regrouping.
                        ContactListAdapter adapter = new ContactListAdapter(getActivity(), R.layout.list_item_contact, contacts, contactGroups);
                        adapter.setSearchMode(false);
                        mListview.setInSearchMode(false);
                        mListview.setAdapter(adapter);
                        if (!CollectionUtils.isEmpty(contacts)) {
                            getLoadHelper().showContent();
                        } else {
                            getLoadHelper().showEmpty();
                        }
                    }
                }
            }
        }
    }

}
