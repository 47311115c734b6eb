/*
 * Shows one contact's details as a list: a header with name and avatar, followed by rows that each
 * show a number and dial it when tapped. getItemViewType returns a layout resource id, and
 * onCreateViewHolder inflates that same id, so view type and layout cannot drift apart. Both
 * holders receive a Contact from the BaseRecyclerAdapter base through bind.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmebex.ui.adapter.BaseRecyclerAdapter;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.model.Contact;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.CallDialer;

public class ContactDetailAdapter extends BaseRecyclerAdapter {

    public ContactDetailAdapter(Context context) {
        super(context);
    }

    // The layout id doubles as the view type: the first row is the header
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? R.layout.list_item_contact_detail_header : R.layout.list_item_contact_detail_content;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the view type is itself a layout id, it is passed straight to inflate. Only the
        // header id needs checking, and every other type becomes a content row.
        return viewType == R.layout.list_item_contact_detail_header ?
                new HeaderViewHolder(LayoutInflater.from(getContext()).inflate(viewType, parent, false)) :
                new ContentViewHolder(LayoutInflater.from(getContext()).inflate(viewType, parent, false));
    }

    class HeaderViewHolder extends BaseRecyclerViewHolder<Contact> {
        @Bind(R.id.text_contacts_name)
        TextView mTextContactsName;
        @Bind(R.id.img_avatar)
        SimpleDraweeView mImgAvatar;

        HeaderViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Contact contact, int position) {
            // The base bind runs first, before this holder fills its own views.
            super.bind(contact, position);
            // Falls back to the number when the name is empty. TextUtils.isEmpty also treats
            // null as empty.
            mTextContactsName.setText(TextUtils.isEmpty(contact.getName())
                    ? contact.getNumber() : contact.getName());
            // The photo URI string is parsed with UriUtil.parseUriOrNull, and the result is handed
            // to the drawee view.
            mImgAvatar.setImageURI(UriUtil.parseUriOrNull(contact.getPhotoUri()));
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder<Contact> {
        @Bind(R.id.text_contacts_number)
        TextView mTextContactsNumber;

        ContentViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Contact contact, int position) {
            super.bind(contact, position);
            mTextContactsNumber.setText(contact.getNumber());
            // The listener is set again on every bind so that a recycled row dials the contact it
            // now shows, not the one captured earlier.
            itemView.setOnClickListener(view -> callContact(contact, view));
        }

        private void callContact(Contact contact, View view) {
            // Passes the number and the name to dial, and tags the click with this screen's
            // analytics event.
            CallDialer.dial(getContext(), contact.getNumber(), contact.getName(),
                    new AnalyticsEvent("Contacts_Details_Call_Click"));
        }
    }
}
