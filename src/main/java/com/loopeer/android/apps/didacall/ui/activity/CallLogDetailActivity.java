/*
 * Shows one call-log contact's header (name, number and avatar) above a list of that contact's
 * matching call records, with a button that dials the number. onCreate reads a serialized
 * CallContact from the intent and fills in extra contact info. It then builds the list with an
 * empty adapter and starts loader 0. onCreateLoader queries the system call log for entries with
 * that number whose _ID falls in the contact's min–max range, newest first. The finished cursor is
 * swapped into the adapter, and a loader reset swaps in null.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.model.CallContact;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.ui.adapter.CallLogDetailAdapter;
import com.loopeer.android.apps.didacall.ui.widget.ListDividerDecoration;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.CallDialer;
import com.loopeer.android.apps.didacall.util.CallLogUtils;

public class CallLogDetailActivity extends DidacallBaseActivity implements LoaderManager.LoaderCallbacks {
    @Bind(R.id.img_avatar)
    SimpleDraweeView mImgAvatar;
    @Bind(R.id.text_contacts_name)
    TextView mTxtName;
    @Bind(R.id.txt_number)
    TextView mTxtNumber;
    @Bind(R.id.view_recycler)
    RecyclerView mViewRecycler;

    /**
     * Set by loadContact before anything else reads it; the header, the adapter, the loader query
     * and the dial action all read this one object.
     */
    private CallContact contact;

    private CallLogDetailAdapter adapter;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw Loader callbacks are cast back to a Cursor loader and a Cursor, since only
        // onCreateLoader's CursorLoader feeds this activity.
        setCursor((Loader<Cursor>) loader, ((Cursor) data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log_detail);
        loadContact();
        // The adapter starts with a null cursor, so rows appear only once the loader delivers one
        // to setCursor.
        adapter = new CallLogDetailAdapter(this, null, contact);
        mViewRecycler.setLayoutManager(new LinearLayoutManager(this));
        mViewRecycler.setItemAnimator(null);
        mViewRecycler.addItemDecoration(ListDividerDecoration.createDefault(this));
        mViewRecycler.setAdapter(adapter);
        bindContact();
        // Loader id 0 is the same id onDestroy destroys.
        getSupportLoaderManager().initLoader(0, null, this);
    }


    private void bindContact() {
        mTxtNumber.setText(contact.phoneNumber);
        // Falls back to the number when the name is empty. For example, name "" and number "12345"
        // show "12345" in both text views.
        mTxtName.setText(TextUtils.isEmpty(contact.name) ? contact.phoneNumber : contact.name);
        mImgAvatar.setImageURI(UriUtil.parseUriOrNull(contact.photoUri));
    }

    private void loadContact() {
        // Precondition: the launching intent must carry a CallContact under "extra_contact",
        // because every later step reads its fields.
        contact = (CallContact) getIntent().getSerializableExtra("extra_contact");
        CallLogUtils.fillContactInfo(contact, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The selection binds three arguments in order: the number, then minId and maxId as
        // strings. It therefore returns only rows whose number matches exactly and whose _ID lies
        // in [minId, maxId] inclusive; for example, minId 40 and maxId 45 allow ids 40 through 45.
        // A null projection returns every column.
        return new CursorLoader(this,
                CallLog.Calls.CONTENT_URI,
                null,
                android.provider.CallLog.Calls.NUMBER + " = ? "+ " and " + CallLog.Calls._ID + " >= ? " + " and " + CallLog.Calls._ID + " <= ? ",
                new String[]{contact.phoneNumber,String.valueOf(contact.callLogDetail.minId),String.valueOf(contact.callLogDetail.maxId)},
                CallLog.Calls.DATE + " DESC");
    }

    public void setCursor(Loader<Cursor> loader, Cursor cursor) {
        // The adapter replaces whatever cursor it held before with this one.
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Dropping the cursor on reset stops the adapter from reading a cursor the loader is about
        // to release.
        adapter.swapCursor(null);
    }

    @OnClick(R.id.dialer)
    void onClick(View v) {
        // Passes the name along with the number and tags the call with a records-screen analytics
        // event.
        CallDialer.dial(this, contact.phoneNumber, contact.name, new AnalyticsEvent("Call_RecordsCall"));
    }
}
