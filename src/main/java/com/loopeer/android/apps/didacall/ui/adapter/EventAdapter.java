/*
 * Lists events in a paging list built on LoadMoreAdapter. The base adapter asks
 * createItemViewHolder for rows and passes each item to bindItemViewHolder, which casts it to
 * ActivityInfo and hands it to the row holder. The holder shows the logo, title, category and
 * participant count, and marks events whose end time has passed. Tapping a row logs an analytics
 * event and opens the event detail.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmebex.ui.adapter.LoadMoreAdapter;
import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.model.ActivityInfo;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.NumberFormatUtils;
import com.tendcloud.tenddata.TCAgent;

public class EventAdapter extends LoadMoreAdapter {

    public EventAdapter(Context context) {
        super(context);
    }

    /**
     * realPosition is the index given by LoadMoreAdapter. It is passed along but not used when
     * binding an event.
     */
    @Override
    public void bindItemViewHolder(Object item, int realPosition, RecyclerView.ViewHolder holder) {
        bindEvent((ActivityInfo) item, realPosition, holder);
    }

    public void bindEvent(ActivityInfo event, int realPosition, RecyclerView.ViewHolder holder) {
        EventViewHolder eventViewHolder = (EventViewHolder) holder;
        eventViewHolder.bindEvent(event);
    }

    /**
     * The viewType is ignored, so every item row uses the same event layout.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.list_item_event, parent, false);
        return new EventViewHolder(v);
    }

    class EventViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_thumbnail)
        SimpleDraweeView mImgThumbnail;
        @Bind(R.id.txt_title)
        TextView mTxtTitle;
        @Bind(R.id.txt_category)
        TextView mTxtCategory;
        @Bind(R.id.txt_join_number)
        TextView mTxtJoinNumber;
        @Bind(R.id.img_end_event)
        ImageView mImgEndEvent;

        EventViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bindEvent(ActivityInfo event) {
            mImgThumbnail.setImageURI(UriUtil.parseUriOrNull(event.logo));

            mTxtTitle.setText(event.title);
            mTxtCategory.setText(event.category);
            // The raw participant count goes through NumberFormatUtils before it is shown.
            mTxtJoinNumber.setText(NumberFormatUtils.formatParticipantCount(event.participateCount));

            // The end date is in seconds; 0 means no end date is set
            long time = event.endDate * 1000L;
            // The ended marker shows only for a set end time strictly before now. For example,
            // endDate 1,000 becomes 1,000,000 ms, which is in the past, so the marker becomes
            // visible. A value equal to the current time still hides it.
            if (time == 0 || time >= System.currentTimeMillis()) {
                mImgEndEvent.setVisibility(View.GONE);
            } else {
                mImgEndEvent.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every bind so that a recycled row opens the event it
            // currently shows.
            itemView.setOnClickListener(view -> openEventDetail(event, view));
        }


        final void openEventDetail(ActivityInfo event, View view) {
            // Logs the click through TCAgent, with the event id as the only parameter.
            TCAgent.onEvent(getContext(), "Discovery_GetFlow_Active_Click", null, AnalyticsEvent.singletonParams("活动ID", event.id));
            // Passes both the id and the loaded event object to the detail screen.
            Navigator.openEventDetail(getContext(), event.id, event);
        }
    }
}
