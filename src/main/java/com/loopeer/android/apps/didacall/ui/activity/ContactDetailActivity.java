/*
 * Lists every phone number stored for one system contact and offers an edit action that opens the
 * platform contact editor. The contact id comes from the launching intent. onPostCreate looks up
 * the contact's lookup key to build a lookup URI for editing, then loads the contact's phone rows.
 * loadContacts turns each Phone row into a Contact, repeats the first entry at the head of the
 * list, and installs a fresh adapter; if no rows exist, the screen finishes. Coming back to the
 * screen reloads the list, so changes made in the editor show up.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.model.Contact;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.ui.adapter.ContactDetailAdapter;
import com.loopeer.android.apps.didacall.ui.widget.ListDividerDecoration;
import com.loopeer.android.apps.didacall.util.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailActivity extends DidacallBaseActivity {
    @Bind(R.id.view_recycler)
    RecyclerView mViewRecycler;

    /**
     * -1 when the intent has no "extra_id".
     */
    private long contactId;
    /**
     * Set only when the contact row is found; the edit action passes it as the intent data.
     */
    private Uri lookupUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        readContactId();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Cursor contactsCursor = null;
        try {
            // The cursor is closed in finally even when reading it throws, and any exception is
            // only printed. If no contact row matches, loadContacts is not called here.
            contactsCursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
                    ContactsContract.Contacts._ID + " = ? ", new String[]{String.valueOf(contactId)}, null);
            if (contactsCursor != null && contactsCursor.moveToFirst()) {
                final String lookupKey = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                // A lookup URI combines the id with the lookup key, so the editor can still find
                // the contact if its row id changes.
                lookupUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
                loadContacts();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (contactsCursor != null) {
                contactsCursor.close();
            }
        }
    }

    /**
     * Runs when the user returns, for example from the editor, so the list is rebuilt from fresh
     * data; a contact left with no phone rows finishes the screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadContacts();
    }

    private void loadContacts() {
        List<Contact> contactList = new ArrayList<>();
        Cursor cursor = null;
        // Stays true when the query returns null, throws, or yields no rows, and in all three
        // cases the activity finishes.
        boolean isCursorEmpty = true;
        try {
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? ",
                    new String[]{String.valueOf(contactId)}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    isCursorEmpty = false;
                    contactList.add(new Contact(
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)),
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)),
                            contactId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if(isCursorEmpty){
            finish();
            return;
        }
        ContactDetailAdapter adapter = new ContactDetailAdapter(this);
        if (contactList.size() > 0) {
            // The first entry is inserted twice, so n numbers give n+1 items; two numbers A and B
            // become [A, A, B].
            contactList.add(0, contactList.get(0));
            adapter.replaceItems(contactList);
        }
        // Each load sets a new layout manager and a new adapter, replacing the ones from earlier
        // loads.
        mViewRecycler.setLayoutManager(new LinearLayoutManager(this));
        // A reload on return keeps the one divider added the first time.
        if (mViewRecycler.getItemDecorationCount() == 0) {
            mViewRecycler.addItemDecoration(ListDividerDecoration.createDefault(this));
        }
        mViewRecycler.setAdapter(adapter);
    }

    private void readContactId() {
        contactId = getIntent().getLongExtra("extra_id", -1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contact_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            TCAgent.onEvent(ContactDetailActivity.this, "ContactsDetail_Click");
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setDataAndType(lookupUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
            // resolveActivity checks that some app handles ACTION_EDIT for this contact type;
            // otherwise a toast is shown and startActivity is never called.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                ToastUtils.showToast("抱歉，您的手机暂不支持该功能");
            }
            // Returning true marks the edit item as handled, and other items go to the base class.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
