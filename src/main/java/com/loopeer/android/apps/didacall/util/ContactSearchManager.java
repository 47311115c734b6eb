/*
 * Keeps the loaded contacts plus a filtered, sorted result list for dialer search, matching a
 * query as T9 input on each contact's pinyin unit or as a substring of its number. setContacts
 * replaces the list, sets searchActive and reapplies the last query, and listeners learn of
 * updates or an empty list through Runnables posted to the main-thread handler. A ContentObserver
 * on phone data flags a change and calls refresh, which then either requests a reload through
 * Navigator.startLoadContactService or only notifies. No locking guards the lists.
 */
package com.loopeer.android.apps.didacall.util;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.ralmebex.utilities.CollectionUtils;
import com.loopeer.android.apps.didacall.DidacallApp;
import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.model.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import loopeer.com.t9search.model.PinyinSearchUnit;
import loopeer.com.t9search.util.T9Util;

public class ContactSearchManager {

    public interface ContactChangeListener {
        void onContactsUpdated();

        void onContactsEmpty();
    }

    private static ContactSearchManager instance;

    public static synchronized ContactSearchManager getInstance() {
        if (instance == null) {
            instance = new ContactSearchManager();
        }
        return instance;
    }

    private final List<Contact> allContacts;
    private List<Contact> searchResults;
    /**
     * First query that found no contacts, or empty; filterContacts skips the scan for later
     * queries that contain it.
     */
    private final StringBuffer noMatchPrefix;
    private final List<ContactChangeListener> listeners;
    private String currentQuery;
    private final ContentObserver contactObserver;
    /**
     * False before the first setContacts and again once refresh requests a reload; while false,
     * filterContacts only records the query.
     */
    private boolean searchActive;
    private final Handler mainHandler;
    private boolean contactsChanged;

    public ContactSearchManager() {
        allContacts = new ArrayList<>();
        searchResults = new ArrayList<>();
        noMatchPrefix = new StringBuffer();
        listeners = new ArrayList<>();
        mainHandler = new Handler(DidacallApp.getAppContext().getMainLooper());
        // onChange runs on the main thread, where the flags it sets are read; listeners are
        // reached through mainHandler too.
        contactObserver = new ContentObserver(mainHandler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                contactsChanged = true;
                refresh(null);
            }
        };
    }

    public void registerObserver() {
        // Covers phone data and all URIs below it; the observer stays registered until
        // unregisterObserver.
        DidacallApp.getAppContext().getContentResolver().registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, true, contactObserver);
    }

    public void unregisterObserver() {
        DidacallApp.getAppContext().getContentResolver().unregisterContentObserver(contactObserver);
    }

    /**
     * Both getters return the live lists that later calls clear and refill, not copies.
     */
    public List<Contact> getAllContacts() {
        return allContacts;
    }

    public List<Contact> getSearchResults() {
        return searchResults;
    }

    /**
     * Each listener is kept once, compared with equals, until removeListener drops it.
     */
    public void addListener(ContactChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ContactChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Before the first setContacts this only registers the listener, since searchActive is still
     * false.
     */
    public void refresh(ContactChangeListener listener) {
        if (listener != null) {
            addListener(listener);
        }
        if (searchActive) {
            if (CollectionUtils.isEmpty(allContacts) || contactsChanged) {
                // Queries typed while reloading are then only stored, and setContacts applies the
                // latest one through reapplyFilter.
                searchActive = false;
                contactsChanged = false;
                Navigator.startLoadContactService(DidacallApp.getAppContext());
            } else {
                notifyUpdated();
            }
        }
    }

    public void reapplyFilter() {
        filterContacts(currentQuery);
    }

    /**
     * Results are cleared first, so an early return below leaves them empty.
     */
    public void filterContacts(String query) {
        currentQuery = query;
        if (!searchActive) {
            return;
        }
        clearResults();
        if (TextUtils.isEmpty(query)) {
            showAllContacts();
        } else {
            // a query that contains an earlier query without matches cannot match either
            if (noMatchPrefix.length() > 0) {
                // E.g. after "53" matched nothing, "534" returns with no results and no scan,
                // while "4" clears the prefix and scans.
                if (query.contains(noMatchPrefix.toString())) {
                    return;
                }
                clearNoMatchPrefix();
            }
            for (Contact contact : allContacts) {
                PinyinSearchUnit pinyinItem = contact.getPinyinItem();
                // A T9 name match on the pinyin unit wins. Otherwise a substring match on
                // getNumber is used. Buffer, sort index and match count are set per mode for
                // Contact.comparator.
                if (T9Util.match(pinyinItem, query)) {
                    contact.setSearchMode(Contact.SearchMode.SearchByName);
                    contact.replaceBuffer(pinyinItem.getMatchKeyword().toString());
                    // Sort index is where the matched keyword starts in the name as written, or -1
                    // if that text does not appear there.
                    contact.setSortIndex(contact.getName().indexOf(pinyinItem.getMatchKeyword().toString()));
                    contact.setMatchCount(contact.getBuffer().length());
                    searchResults.add(contact);
                } else if (contact.getNumber().contains(query)) {
                    contact.setSearchMode(Contact.SearchMode.SearchByPhoneNumber);
                    contact.replaceBuffer(query);
                    // E.g. number 13800138000 with query 0013 gives sort index 3 and match count
                    // 4.
                    contact.setSortIndex(contact.getNumber().indexOf(query));
                    contact.setMatchCount(query.length());
                    searchResults.add(contact);
                }
            }
            // An empty result stores this query as the new no-match prefix; sorting by
            // Contact.comparator only runs on a non-empty list.
            if (searchResults.size() == 0) {
                if (!(noMatchPrefix.length() > 0)) {
                    noMatchPrefix.append(query);
                }
            } else {
                Collections.sort(searchResults, Contact.comparator);
            }
        }
    }

    /**
     * Resets every contact's search mode and buffer so highlights from an earlier query do not
     * carry over; results keep load order, unsorted.
     */
    private void showAllContacts() {
        for (Contact contact : allContacts) {
            contact.setSearchMode(Contact.SearchMode.SearchByNull);
            contact.clearBuffer();
        }
        searchResults.addAll(allContacts);
        clearNoMatchPrefix();
    }

    private void clearNoMatchPrefix() {
        noMatchPrefix.delete(0, noMatchPrefix.length());
    }

    private void clearResults() {
        if (searchResults != null) {
            searchResults.clear();
        } else {
            searchResults = new ArrayList<>();
        }
    }

    private void clearAll() {
        allContacts.clear();
        searchResults.clear();
        clearNoMatchPrefix();
    }

    /**
     * A null or empty list leaves allContacts empty and notifies onContactsEmpty; otherwise
     * entries equal to one already added are skipped.
     */
    public void setContacts(List<Contact> contacts) {
        clearAll();
        // Active before the filter is reapplied, or filterContacts would return at once.
        searchActive = true;
        if (CollectionUtils.isEmpty(contacts)) {
            notifyEmpty();
        } else {
            for (Contact contact : contacts) {
                if (!allContacts.contains(contact)) {
                    allContacts.add(contact);
                }
            }
            reapplyFilter();
            notifyUpdated();
        }
    }

    private void notifyEmpty() {
        // Nothing is posted while there are no listeners; the posted Runnable reads the listener
        // list as it stands when it runs on the main loop.
        if (!CollectionUtils.isEmpty(listeners)) {
            mainHandler.post(EmptyListNotifier.create(this));
        }
    }

    void dispatchEmpty() {
        for (ContactChangeListener listener : listeners) {
            listener.onContactsEmpty();
        }
    }

    private void notifyUpdated() {
        if (!CollectionUtils.isEmpty(listeners)) {
            mainHandler.post(UpdateNotifier.create(this));
        }
    }

    void dispatchUpdated() {
        for (ContactChangeListener listener : listeners) {
            listener.onContactsUpdated();
        }
    }

}
