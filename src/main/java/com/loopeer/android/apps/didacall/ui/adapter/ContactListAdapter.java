/*
 * Lists contacts sorted by ContactComparator, with a section header on rows that the
 * ContactSectionIndexer maps to a section; headers are hidden in search mode. The indexer is built
 * from the same sorted list the adapter shows, so its positions match the rows. Each row shows the
 * name, or the number when the name is empty, then the number, and opens the contact detail by the
 * contact's timestamp.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.indexscroll.ContactComparator;
import com.loopeer.android.apps.didacall.indexscroll.ContactSectionIndexer;
import com.loopeer.android.apps.didacall.model.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Contacts sorted by pinyin, each section's first row headed by its letter unless in search mode.
 * A row opens the contact's detail.
 */
public class ContactListAdapter extends ArrayAdapter<Contact> implements SectionIndexerAdapter {

    private final int layoutResId;
    private final ContactSectionIndexer sectionIndexer;
    private boolean searchMode;

    public ContactListAdapter(Context context, int layoutResId, List<Contact> contacts,
                              Map<String, List<Contact>> contactGroups) {
        // Copies the list first, so sorting does not reorder the caller's list.
        this(context, layoutResId, new ArrayList<>(contacts));
    }

    private ContactListAdapter(Context context, int layoutResId, ArrayList<Contact> contacts) {
        super(context, layoutResId, contacts);
        // Sorting after super works because ArrayAdapter keeps this very list; the indexer is
        // built once from it, so rows added later are not indexed.
        Collections.sort(contacts, new ContactComparator());
        this.layoutResId = layoutResId;
        this.sectionIndexer = new ContactSectionIndexer(contacts);
    }

    public void setSearchMode(boolean searchMode) {
        // No refresh here: rows already drawn keep their headers until the list is redrawn.
        this.searchMode = searchMode;
    }

    @Override
    public SectionIndexer getSectionIndexer() {
        return sectionIndexer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        final Contact contact = getItem(position);
        TextView sectionView = (TextView) convertView.findViewById(R.id.txt_section);
        Integer section = searchMode ? null : sectionIndexer.getSectionOfPosition(position);
        // Visibility is set on every bind because a recycled row may still show the previous
        // contact's header.
        sectionView.setVisibility(section == null ? View.GONE : View.VISIBLE);
        if (section != null) {
            sectionView.setText((String) sectionIndexer.getSections()[section]);
        }
        ((TextView) convertView.findViewById(R.id.txt_contact_name)).setText(
                TextUtils.isEmpty(contact.getName()) ? contact.getNumber() : contact.getName());
        ((TextView) convertView.findViewById(R.id.txt_contact_phone)).setText(contact.getNumber());
        // A new listener is set on each bind, so a recycled row opens its current contact.
        convertView.setOnClickListener(view -> Navigator.openContactDetail(getContext(), contact.timestamp));
        return convertView;
    }
}
