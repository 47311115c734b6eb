/*
 * Lists the calls made with one contact, one row per cursor row. The base adapter calls
 * onBindViewHolder once for each row with the cursor already positioned. The date, call type and
 * duration come from that row, while the phone number comes from the CallContact passed in at
 * construction. The call type is turned into an icon id, and that id picks both the status text
 * and its colour.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.model.CallContact;
import com.loopeer.android.apps.didacall.util.CallLogUtils;
import com.loopeer.android.apps.didacall.util.DateUtils;

public class CallLogDetailAdapter extends CursorRecyclerAdapter {

    /**
     * Source of the phone number shown on every row. It is the same for all rows, because the
     * cursor holds only the individual calls.
     */
    private final CallContact callLog;

    public CallLogDetailAdapter(Context mContext, Cursor mCursor, CallContact callLog) {
        super(mContext, mCursor);
        this.callLog = callLog;
    }

    /**
     * The cast works because onCreateViewHolder is the only place that creates holders for this
     * adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        CallLogDetailViewHolder holder = (CallLogDetailViewHolder) viewHolder;
        holder.bindCursor(cursor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, since
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_call_log_detail, parent, false);
        return new CallLogDetailViewHolder(view);
    }

    class CallLogDetailViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_phone)
        TextView mTxtPhone;

        @Bind(R.id.date)
        TextView mDate;

        @Bind(R.id.duration)
        TextView mDuration;

        CallLogDetailViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bindCursor(Cursor cursor) {
            // DATE is read as a string and parsed to epoch milliseconds. A value that is not
            // numeric makes Long.parseLong throw NumberFormatException.
            String date = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));

            mDate.setText(DateUtils.formatDateTime(Long.parseLong(date)));
            mTxtPhone.setText(callLog.phoneNumber);

            int callType = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
            // The call type is mapped to its icon, which then selects the label shown
            int imageId = CallLogUtils.getCallTypeIcon(callType);

            long duration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));

            // The colour is reset on every bind because the missed-call case turns it red. Without
            // the reset, a recycled holder that once showed a missed call would keep red text for
            // the other call types.
            mDuration.setTextColor(ContextCompat.getColor(context, R.color.text_color_secondary));
            switch (imageId) {
                case R.drawable.outgoing_call:
                    // An outgoing call with zero duration was never answered, so it shows the
                    // not-connected label instead of "0:00".
                    if (duration == 0) {
                        mDuration.setText(R.string.call_log_cannel_talk);
                    } else {
                        mDuration.setText(String.format(context.getString(R.string.dial_out), formatDuration(duration)));
                    }
                    break;
                case R.drawable.incomming_call:
                    // An incoming call with zero duration shows the refused label. Any other
                    // duration shows the talk time.
                    if (duration == 0) {
                        mDuration.setText(R.string.call_log_refuse);
                    } else {
                        mDuration.setText(String.format(context.getString(R.string.dial_talking), formatDuration(duration)));
                    }
                    break;
                // Missed calls ignore the duration and are the only case drawn in red.
                case R.drawable.missed_call:
                    mDuration.setTextColor(ContextCompat.getColor(context, R.color.text_color_red));
                    mDuration.setText(R.string.call_log_abandon);
                    break;
                // Any call type whose icon is none of the three handled drawables gets the unknown
                // label.
                default:
                    mDuration.setText(R.string.call_log_unknown);
                    break;
            }
        }
    }

    /**
     * Splits a duration in seconds into minutes and remaining seconds for the format string. For
     * example, 125 gives min 2 and sec 5. Anything under 60, such as 45, stays as min 0 and sec
     * 45.
     */
    private String formatDuration(long duration) {
        long min = 0;
        long sec = duration;
        if (duration >= 60) {
            min = duration / 60;
            sec = duration - min * 60;
        }

        return context.getString(R.string.call_log_detail_duration_format, min, sec);
    }
}
