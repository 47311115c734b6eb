/*
 * Lists the device call log. A CursorLoader queries the system call log provider for up to
 * CALL_LOG_LIMIT rows, onLoadFinished hands the cursor to CallLogAdapter, and the load helper
 * switches between the loading, content and empty states. A content observer on contacts redraws
 * the list when contacts change. An optional banner, switched on or off by a preference, opens the
 * login screen when tapped. The observer and the loader are set up in onViewCreated and released
 * in onDestroyView.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopeer.android.apps.didacall.DidacallApp;
import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.listener.IntProvider;
import com.loopeer.android.apps.didacall.ui.adapter.CallLogAdapter;
import com.loopeer.android.apps.didacall.ui.fragment.base.BaseFragment;
import com.loopeer.android.apps.didacall.ui.widget.ListDividerDecoration;
import com.loopeer.android.apps.didacall.util.PrefsUtils;

public class CallLogFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, IntProvider {

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.view_recycler_call_log)
    RecyclerView mViewRecyclerCallLog;
    @Bind(R.id.view_stub_ad)
    ViewStub mViewStubAd;

    private static final int CALL_LOG_LIMIT = 1000;

    CallLogAdapter adapter;
    private ContentObserver contactObserver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_call_log, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inflateAdStub();
        // The loading state stays up until onCursorLoaded switches to content or empty.
        getLoadHelper().showLoading();
        getLoaderManager().initLoader(0, null, this);

        // The adapter starts with a null cursor and gets this fragment as its third argument, so
        // rows appear only after the first load finishes.
        adapter = new CallLogAdapter(getActivity(), null, this);
        mViewRecyclerCallLog.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewRecyclerCallLog.setItemAnimator(null);
        mViewRecyclerCallLog.addItemDecoration(ListDividerDecoration.createDefault(getActivity()));
        mViewRecyclerCallLog.setAdapter(adapter);
        mToolbarTitle.setText(R.string.lable_call_log);
        registerContactObserver();

        getLoadHelper().setEmptyMessage(getString(R.string.call_log_empty_title));
        getEmptyHintView().setText(R.string.call_log_empty_desc);
    }

    // Redraws the call log list whenever contacts change
    private void registerContactObserver() {
        // With a null handler, onChange runs off the main thread, so the call hops to the UI
        // thread before touching the adapter.
        contactObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                getActivity().runOnUiThread(this::notifyAdapterChanged);
            }

            void notifyAdapterChanged() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean deliverSelfNotifications() {
                return true;
            }
        };

        // The observer is registered on the application context with notifyForDescendants set to
        // true, so a change to any URI under Contacts.CONTENT_URI triggers it.
        DidacallApp.getAppContext().getContentResolver().registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (contactObserver != null) {
            DidacallApp.getAppContext().getContentResolver().unregisterContentObserver(contactObserver);
        }
        // Destroying loader 0 pairs with initLoader in onViewCreated, so a recreated view starts a
        // fresh load.
        getLoaderManager().destroyLoader(0);
    }

    private void inflateAdStub() {
        // The ad preference defaults to true, so the banner shows until false is stored under that
        // key.
        if (PrefsUtils.getBoolean(getActivity(), PrefsUtils.KEY_IS_SHOW_CALL_LOG_AD, true)) {
            // A ViewStub has no parent after it has been inflated, and inflating it a second time
            // throws. This check therefore allows only one inflate.
            if (mViewStubAd.getParent() != null) {
                // The click bound to the stub does not pass to the inflated banner.
                mViewStubAd.inflate().setOnClickListener(view -> onClick());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the preference on each resume, since it may have changed while the fragment was
        // paused.
        if (!PrefsUtils.getBoolean(getActivity(), PrefsUtils.KEY_IS_SHOW_CALL_LOG_AD, true)) {
            mViewStubAd.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The cap is sent as a query parameter on the call log URI, for example limit=1000, and
        // the provider is left to apply it.
        Uri callLogUri = CallLog.Calls.CONTENT_URI.buildUpon()
                .appendQueryParameter("limit", Integer.toString(CALL_LOG_LIMIT))
                .build();

        String[] projection = {CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.TYPE,
                CallLog.Calls.DATE, CallLog.Calls.CACHED_NAME};

        return new CursorLoader(
                getActivity(),
                callLogUri,
                projection,
                null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        onCursorLoaded(loader, data);
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
        // A null cursor and a cursor with zero rows both lead to the empty message set in
        // onViewCreated. For example, a device with no calls gets the empty state.
        if (data != null && data.getCount() > 0) {
            getLoadHelper().showContent();
        } else {
            getLoadHelper().showEmpty();
        }
    }

    @OnClick(R.id.view_stub_ad)
    void onClick() {
        Navigator.openLogin(getActivity());
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Clears the adapter's cursor on reset so that it stops using data the loader is
        // releasing.
        adapter.changeCursor(null);
    }

    public RecyclerView getRecyclerView() {
        return mViewRecyclerCallLog;
    }

    @Override
    public int getContainerId() {
        return R.id.factory_container;
    }
}
