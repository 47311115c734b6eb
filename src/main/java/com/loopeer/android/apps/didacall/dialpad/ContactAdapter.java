/*
 * ArrayAdapter that renders each Contact as a row with a name view and a number view, reusing rows
 * through a ViewHolder stored in the view's tag. The contact's search mode picks which field is
 * highlighted with the text of its buffer: the number for SearchByPhoneNumber and the name for
 * SearchByName. For SearchByNull both fields are set plainly. All text setting goes through
 * ViewUtils.
 */
package com.loopeer.android.apps.didacall.dialpad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.util.ViewUtils;
import com.loopeer.android.apps.didacall.model.Contact;

import java.util.List;

public class ContactAdapter extends ArrayAdapter<Contact> {


    /**
     * Kept so that rows are inflated with the same layout passed to the superclass.
     */
    private final Context context;
    private final int layoutResId;

    public ContactAdapter(Context context, int layoutResId, List<Contact> objects) {
        super(context, layoutResId, objects);

        this.context = context;
        this.layoutResId = layoutResId;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Contact contact = getItem(position);

        ViewHolder holder;

        // New rows are inflated once and cache their two TextViews in the tag, and recycled rows
        // read them back, so the layout must contain both ids.
        if (convertView == null) {
            // Inflating with a null parent means the layout params of the row's root are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(layoutResId, null);

            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name_text_view);
            holder.numberView = (TextView) convertView.findViewById(R.id.phone_number_text_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item leaves a recycled row showing whatever it last displayed.
        if (contact != null) {

            // A mode outside these three cases leaves the row's text unchanged.
            switch (contact.getSearchMode()) {

                case SearchByNull:

                    ViewUtils.setTextIfNotNull(holder.nameView, contact.getName());
                    ViewUtils.setTextIfNotNull(holder.numberView, contact.getNumber());

                    break;

                case SearchByPhoneNumber:

                    ViewUtils.setTextIfNotNull(holder.nameView, contact.getName());
                    ViewUtils.highlightText(holder.numberView, contact.getNumber(), contact.getBuffer().toString());

                    break;

                case SearchByName:

                    ViewUtils.highlightText(holder.nameView, contact.getName(), contact.getBuffer().toString());
                    ViewUtils.setTextIfNotNull(holder.numberView, contact.getNumber());

                    break;
            }
        }

        return convertView;
    }


    /**
     * Caches the two TextViews of a row so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView nameView;
        TextView numberView;
    }
}
