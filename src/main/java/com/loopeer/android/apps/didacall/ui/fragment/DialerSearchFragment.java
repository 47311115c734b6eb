/*
 * Shows the contacts that match a dial-pad query and dials the one the user taps. The query comes
 * from the QUERY_KEY argument in onCreate and later from updateQuery. performSearch asks
 * ContactSearchManager to filter, then refreshes the adapter over the manager's getSearchResults
 * and switches between the list and a no-result prompt. onViewCreated sets up views, the adapter,
 * clicks and the first search in that order. setupAdapter passes the fragment to refresh, and
 * onContactsUpdated re-runs the filter once contacts arrive.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.listener.DialpadVisibilityListener;
import com.loopeer.android.apps.didacall.dialpad.ContactAdapter;
import com.loopeer.android.apps.didacall.model.Contact;
import com.loopeer.android.apps.didacall.ui.fragment.base.BaseFragment;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.CallDialer;
import com.loopeer.android.apps.didacall.util.ContactSearchManager;
import com.loopeer.android.apps.didacall.util.ViewUtils;

public class DialerSearchFragment extends BaseFragment implements ContactSearchManager.ContactChangeListener {

    /**
     * The argument value is used as given; normalizeQuery runs only in updateQuery.
     */
    public static final String QUERY_KEY = "bundle_key_query";

    @Bind(R.id.contacts_list_view)
    ListView mContactsListView;
    @Bind(R.id.load_contacts)
    LinearLayout mLoadContacts;
    @Bind(R.id.search_result_prompt_text_view)
    TextView mSearchResultPromptTextView;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    private String query;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            query = args.getString(QUERY_KEY);
        }
    }

    private void setupViews() {
        ViewUtils.show(mContactsListView);
        ViewUtils.hide(mLoadContacts);
        ViewUtils.hide(mSearchResultPromptTextView);
        // Any touch on the list reports the dial pad as hidden to the activity.
        mContactsListView.setOnTouchListener(DialerTouchListener.create(this));
    }

    /**
     * Returns false so the touch still reaches the list for scrolling and item clicks. The
     * activity must implement DialpadVisibilityListener.
     */
    boolean dismissSearchOnTouch(View v, MotionEvent event) {
        ((DialpadVisibilityListener) getActivity()).onDialpadVisibilityChanged(false);
        return false;
    }

    private void setupAdapter() {
        ViewUtils.show(mLoadContacts);
        ContactSearchManager.getInstance().refresh(this);
        // onItemClick looks up position in getSearchResults, the same source this adapter is built
        // from.
        ContactAdapter contactListAdapter = new ContactAdapter(getActivity(), R.layout.contacts_list_item,
                ContactSearchManager.getInstance().getSearchResults());
        mContactsListView.setAdapter(contactListAdapter);
    }

    private void setupItemClick() {
        mContactsListView.setOnItemClickListener(DialerItemClickListener.create(this));
    }

    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Contact contact = ContactSearchManager.getInstance().getSearchResults().get(position);
        callContact(contact.getNumber(), contact.getName());
    }

    @Override
    public void onContactsUpdated() {
        // Updates that arrive while the fragment is hidden are dropped, including hiding the
        // loading view.
        if (isVisible()) {
            ViewUtils.hide(mLoadContacts);
            // With an empty query nothing is filtered, and the results stay as the manager left
            // them.
            if (!TextUtils.isEmpty(query)) {
                ContactSearchManager.getInstance().filterContacts(query);
            }
            updateResultPrompt();
        }
    }

    @Override
    public void onContactsEmpty() {
        ViewUtils.hide(mLoadContacts);
        ViewUtils.show(mContactsListView);
    }

    private void updateResultPrompt() {
        if (mContactsListView != null) {
            // The count is read after notifyDataSetChanged, so the prompt reflects the latest
            // filter.
            final BaseAdapter contactListAdapter = (BaseAdapter) mContactsListView.getAdapter();

            if (contactListAdapter != null) {
                contactListAdapter.notifyDataSetChanged();

                if (contactListAdapter.getCount() > 0) {
                    ViewUtils.show(mContactsListView);
                    ViewUtils.hide(mSearchResultPromptTextView);
                } else {
                    ViewUtils.hide(mContactsListView);
                    ViewUtils.show(mSearchResultPromptTextView);
                }
            }
        }
    }

    public void updateQuery(String query) {
        // query must not be null. The raw text is compared before normalizing: stored "123" and
        // incoming "1-23" differ, so the query is normalized back to "123" and searched again.
        if (!query.equals(this.query)) {
            this.query = normalizeQuery(query);
            performSearch();
        }
    }

    private void performSearch() {
        if (!TextUtils.isEmpty(query)) {
            ContactSearchManager.getInstance().filterContacts(query);
        }
        updateResultPrompt();
    }

    private String normalizeQuery(String query) {
        // For example, "12 34-56" becomes "123456".
        return query.replace(" ", "").replace("-", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialer_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mToolbarTitle.setText("搜索结果");
        setupViews();
        setupAdapter();
        setupItemClick();
        // Runs the first search with the argument query once the adapter exists.
        performSearch();
    }

    public void callContact(String number, String name) {
        CallDialer.dial(getActivity(), number, name,
                new AnalyticsEvent("Call_SearchNumberCall"));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener that setupAdapter passed to refresh.
        ContactSearchManager.getInstance().removeListener(this);
    }

}
