/*
 * Reads each phone row from the contacts provider, sorted by sort_key, into Contact objects. It
 * runs T9SearchHelper.parse on each contact's pinyin item and hands the finished list to the
 * ContactSearchManager singleton. A failure while querying or reading rows is printed, and the
 * contacts gathered so far are still handed over, so the published list can be partial or empty.
 */
package com.loopeer.android.apps.didacall.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.loopeer.android.apps.didacall.DidacallApp;
import com.loopeer.android.apps.didacall.model.Contact;
import com.loopeer.android.apps.didacall.util.ContactSearchManager;

import java.util.ArrayList;
import java.util.List;

import loopeer.com.t9search.helper.T9SearchHelper;

public class LoadContactService extends IntentService {

    private static final String TAG = LoadContactService.class.getSimpleName();

    /**
     * True while a load is running; a request that finds it set returns at once without loading.
     */
    private boolean loading = false;

    public LoadContactService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (loading) return;
        loading = true;
        List<Contact> contacts = new ArrayList<>();
        Cursor cursor = null;
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
        // Rows come back ordered by the provider's sort_key column, and the list keeps that order.
        String sortBy = "sort_key";
        try {
            cursor = DidacallApp.getAppContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, sortBy);
            // query can return null; the list then stays empty but is still published.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The phone table has one row per number, so a contact with several numbers
                    // yields several Contacts sharing one CONTACT_ID.
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    Contact contact = new Contact(name, number, id);
                    // T9 data is parsed from the pinyin item before the contact is stored.
                    T9SearchHelper.parse(contact.getPinyinItem());
                    contacts.add(contact);
                    // The photo URI is null for a contact without a photo.
                    contact.setPhotoUri(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This runs after finally, so the cursor is already closed when the list is published.
        ContactSearchManager.getInstance().setContacts(contacts);
        loading = false;
    }
}
