/*
 * Shows the device call log as a list in which consecutive calls with one number collapse into a
 * single row. swapCursor takes a new call-log cursor, and buildCallLogGroups scans it into the
 * callLogDetails table of groups keyed by list index. Item count, item ids and binding all go
 * through that table, and bindCursor reads the group's first cursor row. Contact names and number
 * locations are filled in lazily: a bind that lacks one starts a background lookup or a location
 * fetch, caches the result and rebinds that row through notifyItemChangedSafely. Taps and long
 * presses act on the bound group: dial, open details, add to contacts or delete its records.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.model.CallContact;
import com.loopeer.android.apps.didacall.model.CallLogDetail;
import com.loopeer.android.apps.didacall.ui.fragment.CallLogFragment;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.CallDialer;
import com.loopeer.android.apps.didacall.util.CallLogUtils;
import com.loopeer.android.apps.didacall.util.DateUtils;
import com.loopeer.android.apps.didacall.util.StringUtils;
import com.loopeer.android.apps.didacall.util.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class CallLogAdapter extends CursorRecyclerAdapter implements org.xdty.phone.number.PhoneNumber.Callback {

    /**
     * Keyed by the getNumber() value passed to onResponse(...), but bindCursor looks entries up by the group's
     * phone number. The two must match for a cached entry to be found.
     */
    private final Map<String, String> phoneLocations = new HashMap<>();

    /**
     * Location lookups report back through onResponse or onResponseFailed, because the constructor
     * passes this adapter as the callback.
     */
    private final org.xdty.phone.number.PhoneNumber phoneLocator;
    /**
     * Groups keyed 0..n-1 in cursor order. Each holds the group's number, its first cursor
     * position, its call count and two row ids used for deletion, plus a contact name once a
     * lookup finds one.
     */
    private final SparseArray<CallLogDetail> callLogDetails = new SparseArray<>();

    /**
     * Set once the column indexes below have been read. They are reused for every later cursor, so
     * any cursor swapped in must share the first one's column layout.
     */
    private boolean columnsLoaded;
    private int numberColumn;
    private int typeColumn;
    private int dateColumn;
    private int nameColumn;
    private int idColumn;

    protected final RecyclerView recyclerView;

    public CallLogAdapter(Context context, Cursor c, Fragment fragment) {
        super(context, c);
        // The fragment must be a CallLogFragment or this cast throws ClassCastException.
        recyclerView = ((CallLogFragment) fragment).getRecyclerView();
        phoneLocator = new org.xdty.phone.number.PhoneNumber(context, this);

    }

    @Override
    public void onResponse(org.xdty.phone.number.model.INumber phoneNumber, int position) {
        // Null parts become empty strings, then the city is appended unless it equals the
        // province. Province "X" with city "Y" gives "XY", "Z" with "Z" gives "Z", and both null
        // gives "", which bindCursor shows as the placeholder text.
        String province = StringUtils.nullToEmpty(phoneNumber.getProvince()),
                city = StringUtils.nullToEmpty(phoneNumber.getCity());
        String area;
        if (!province.equals(city)) {
            area = province + city;
        } else {
            area = province;
        }

        phoneLocations.put(phoneNumber.getNumber(), area);
        // position is the group index that bindCursor passed to fetch. Redrawing that row lets its
        // bind find the cached area instead of fetching again.
        notifyItemChangedSafely(position);
    }

    @Override
    public void onResponseFailed(org.xdty.phone.number.model.INumber phoneNumber, int position) {
    }

    @Override
    public int getItemCount() {
        if (dataValid && cursor != null) {
            // The count is of groups, not of rows: numbers A, A, B in three rows give two items.
            return callLogDetails.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        if (dataValid && cursor != null) {
            // The list position is a group index, so the id returned is the _id of that group's
            // first row.
            if (cursor.moveToPosition(callLogDetails.get(position).position)) {
                return cursor.getLong(rowIdColumn);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        if (!columnsLoaded) {
            // This covers a bind that arrives before buildCallLogGroups has loaded the column
            // indexes.
            columnsLoaded = loadColumnIndexes(cursor);
        }
        CallLogViewHolder mHolder = (CallLogViewHolder) holder;
        // bindCursor reads the cursor's current position as the group index and then moves the
        // cursor to that group's first row.
        mHolder.bindCursor(cursor);
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // Passing the current cursor again returns null and leaves groups, observer and
        // notifications untouched.
        if (cursor == this.cursor) {
            return null;
        }
        Cursor oldCursor = this.cursor;
        // The old cursor is detached but not closed here; it is returned so the caller can close
        // it.
        if (oldCursor != null && changeObserver != null) {
            oldCursor.unregisterDataSetObserver(changeObserver);
        }
        this.cursor = cursor;
        if (this.cursor != null) {
            // Groups are rebuilt before notifyDataSetChanged, so the count and binds it triggers
            // already see the new cursor's groups.
            buildCallLogGroups();
            if (changeObserver != null) {
                this.cursor.registerDataSetObserver(changeObserver);
            }
            // Throws IllegalArgumentException if the cursor has no _id column, after it has
            // already been stored and grouped.
            rowIdColumn = cursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            notifyDataSetChanged();
        } else {
            // With no cursor the count drops to 0, while the old groups stay in callLogDetails.
            rowIdColumn = -1;
            dataValid = false;
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    // Groups consecutive rows with the same number into one list item.
    private void buildCallLogGroups() {
        // Cleared first, so an empty cursor takes the early return with no stale groups and a
        // count of 0.
        callLogDetails.clear();
        if (cursor == null || !cursor.moveToFirst()) {
            return;
        }

        if (!columnsLoaded) {
            columnsLoaded = loadColumnIndexes(cursor);
        }

        // Rows with a null number group like any other number: only their own neighbours merge.
        String lastPhoneNumber = cursor.getString(numberColumn);
        long lastId = cursor.getLong(idColumn);

        int lastPosition = cursor.getPosition();
        if(cursor.isLast()) {
            // A one-row cursor becomes one group of count 1 whose two ids are that row's id.
            callLogDetails.put(0, new CallLogDetail(lastId,  lastId, lastPhoneNumber , lastPosition, 1));
        } else {
            long startId = lastId;
            String startPhoneNumber = lastPhoneNumber;
            int i=0;
            while(cursor.moveToNext()) {
                String currentPhoneNumber = cursor.getString(numberColumn);
                long currentId = cursor.getLong(idColumn);
                int currentPosition = cursor.getPosition();
                // Comparing with the group's start number closes the group at the first row with a
                // different number. For numbers A, A, B at positions 0, 1, 2, group 0 closes at
                // position 2 with count 2 - 0 = 2, the id at position 1 as first argument and the
                // id at position 0 as second.
                if (!TextUtils.equals(startPhoneNumber, currentPhoneNumber)) {
                    callLogDetails.put(i++, new CallLogDetail(lastId,  startId, lastPhoneNumber , lastPosition, currentPosition-lastPosition));
                    lastPosition = currentPosition;
                    startId = currentId;
                    startPhoneNumber = currentPhoneNumber;
                }
                // The last row always closes the open group and counts itself. With A, A, B, row B
                // at position 2 gives group 1 with count 2 - 2 + 1 = 1. A group closed just above
                // on the same row is kept, since i has already moved on.
                if(cursor.isLast()) {
                    callLogDetails.put(i, new CallLogDetail(currentId,  startId, currentPhoneNumber, lastPosition,currentPosition - lastPosition +1));
                }
                // These track the previous row, which is the final row of a group when the next
                // row starts a new one.
                lastId = currentId;
                lastPhoneNumber = currentPhoneNumber;
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_call_log, parent, false);
        return new CallLogViewHolder(view);
    }

    /**
     * The number travels with the result so applyLookupResult can check whether the group at that
     * index still holds it.
     */
    class LookupResult {
        private final String displayName;
        private final String number;
        private final int position;

        public LookupResult(String displayName, String number, int position) {
            this.displayName = displayName;
            this.number = number;
            this.position = position;
        }
    }

    //查找系统联系人
    class ContactNameTask extends AsyncTask<String, Void, LookupResult> {

        @Override
        protected LookupResult doInBackground(String... params) {
            return lookupContactName(params);
        }

        @Override
        protected void onPostExecute(LookupResult result) {
            applyLookupResult(result);
        }

        /**
         * Runs off the main thread and only looks the name up: the groups are read and written on
         * the main thread alone. params[0] is the group index as text and params[1] the number.
         */
        protected LookupResult lookupContactName(String... params) {
            // bindCursor passes String.valueOf of an int here, so the parse gets a valid number;
            // other text would throw NumberFormatException.
            int position = Integer.parseInt(params[0]);
            String number = params[1];
            return new LookupResult(CallLogUtils.lookupContactName(context, number), number, position);
        }

        protected void applyLookupResult(LookupResult result) {
            super.onPostExecute(result);
            // The name is written into the group so later binds reuse it, but only while the group
            // still holds the number: the cursor may have been swapped meanwhile. An empty name
            // would rebind and start the same lookup again, so no refresh is sent.
            CallLogDetail detail = callLogDetails.get(result.position);
            if (detail == null || !TextUtils.equals(detail.phoneNumber, result.number)
                    || TextUtils.isEmpty(result.displayName)) {
                return;
            }
            detail.displayName = result.displayName;
            notifyItemChangedSafely(result.position);
        }
    }

    class CallLogViewHolder extends RecyclerView.ViewHolder {
        CallLogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // One CallContact per holder, overwritten on each bind, so the click and dialog
            // handlers act on whichever group was bound last.
            callLogItem = new CallContact();
        }

        @Bind(R.id.txt_contact_name)
        TextView mTxtContactName;
        @Bind(R.id.type_image_icon)
        ImageView mTypeImageIcon;
        @Bind(R.id.txt_contact_phone)
        TextView mTxtContactPhone;
        @Bind(R.id.txt_phone_location)
        TextView mTxtPhoneLocation;
        @Bind(R.id.txt_date)
        TextView mTxtDate;
        @Bind(R.id.txt_call_log_num)
        TextView mTxtCallLogNum;

        final CallContact callLogItem;

        @OnClick({R.id.primary_action_view, R.id.secondary_action_icon})
        void onClick(View view) {
            // Both bound views share this handler. The id decides between dialing the group's
            // number and opening its detail screen.
            switch (view.getId()) {
                case R.id.primary_action_view:
                    if (callLogItem != null) {
                        CallDialer.dial(context, callLogItem.phoneNumber, callLogItem.name,
                                new AnalyticsEvent("Call_RecordsCall"));
                    }
                    break;
                case R.id.secondary_action_icon:
                    TCAgent.onEvent(view.getContext(), "Call_CallDetails");
                    if (callLogItem != null) {
                        Navigator.openCallLogDetail(view.getContext(), callLogItem);
                    }
                    break;
                default:
                    break;
            }
        }

        @OnLongClick(R.id.primary_action_view)
        boolean onLongClick() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // A row that already has a contact name offers only deletion; a row without one also
            // offers the two contact actions.
            if (!TextUtils.isEmpty(callLogItem.name)) {
                builder.setItems(new String[]{"删除通话记录"}, this::onDeleteClicked)
                        .show();
            } else {
                // This order must match the cases in onContactOptionSelected: 0 creates a contact,
                // 1 adds to an existing one, 2 deletes.
                String[] dialogItems = {"创建联系人", "添加至现有联系人", "删除通话记录"};
                builder.setItems(dialogItems, this::onContactOptionSelected)
                        .show();
            }
            // Returning true consumes the long press, so the click handler does not also fire.
            return true;
        }

        final void onDeleteClicked(DialogInterface dialog, int which) {
            // which is ignored because this dialog has a single item.
            deleteCallRecords();
        }

        final void onContactOptionSelected(DialogInterface dialog, int which) {
            switch (which) {
                case 0:
                    addNewContact();
                    break;
                case 1:
                    addToExistingContact();
                    break;
                case 2:
                    deleteCallRecords();
                    break;
                default:
                    break;
            }
        }

        private void addToExistingContact() {
            TCAgent.onEvent(context, "Call_AddToOldContact");
            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, callLogItem.callLogDetail.phoneNumber);
            // If no installed app handles the intent, a toast is shown instead, since
            // startActivity would throw ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                ToastUtils.showToast("抱歉，您的手机暂不支持该功能");
            }
        }

        private void addNewContact() {
            TCAgent.onEvent(context, "Call_AddContact");
            Intent intent = new Intent(Intent.ACTION_INSERT);
            // The RawContacts content type opens the screen for a new contact, with the group's
            // number prefilled.
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, callLogItem.callLogDetail.phoneNumber);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                ToastUtils.showToast("抱歉，您的手机暂不支持该功能");
            }
        }

        private void deleteCallRecords() {
            TCAgent.onEvent(context, "Call_DeleteRecords");
            // Deletes each call-log row that has the group's number and an _id between minId and
            // maxId inclusive. This method neither changes callLogDetails nor notifies the
            // adapter.
            context.getContentResolver().delete(
                    CallLog.Calls.CONTENT_URI,
                    CallLog.Calls.NUMBER + " = ? " + " and " + CallLog.Calls._ID + " >= ? " + " and " + CallLog.Calls._ID + " <= ? ",
                    new String[]{String.valueOf(callLogItem.callLogDetail.phoneNumber), String.valueOf(callLogItem.callLogDetail.minId), String.valueOf(callLogItem.callLogDetail.maxId)}
            );
        }

        public void bindCursor(Cursor cursor) {
            int position = cursor.getPosition();
            // position is the group index; cursor rows are reached only through the group's stored
            // first position.
            callLogItem.callLogDetail = callLogDetails.get(position);
            callLogItem.name = callLogItem.callLogDetail.displayName;
            callLogItem.phoneNumber = callLogItem.callLogDetail.phoneNumber;

            // From here on, the type, cached name and date all come from the group's first row.
            cursor.moveToPosition(callLogItem.callLogDetail.position);

            switch (cursor.getInt(typeColumn)) {
                case CallLog.Calls.INCOMING_TYPE:
                    mTypeImageIcon.setImageResource(R.drawable.incomming_call);
                    mTxtContactName.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary));
                    break;
                case CallLog.Calls.OUTGOING_TYPE:
                    mTypeImageIcon.setImageDrawable(null);
                    mTxtContactName.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary));
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    mTypeImageIcon.setImageDrawable(null);
                    mTxtContactName.setTextColor(ContextCompat.getColor(context, R.color.text_color_red));
                    break;
                default:
                    mTypeImageIcon.setImageDrawable(null);
                    mTxtContactName.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary));
                    break;
            }

            // Names are tried in order: the group's looked-up name, then the first row's cached
            // name, then a background lookup. The cached name is not stored in the group, so it is
            // read again on every bind.
            if (TextUtils.isEmpty(callLogItem.name)) {
                callLogItem.name = cursor.getString(nameColumn);
                if (TextUtils.isEmpty(callLogItem.name)) {
                    ContactNameTask contactNameTask = new ContactNameTask();
                    // Each bind still lacking a name starts a new task. The row is rebound only
                    // when that task finds a non-empty name.
                    contactNameTask.execute(String.valueOf(position), callLogItem.phoneNumber);
                }
            }
            // With no name, the number goes in the name field and the phone field below stays
            // blank, so the number is not shown twice.
            mTxtContactName.setText(TextUtils.isEmpty(callLogItem.name) ? callLogItem.phoneNumber : callLogItem.name);

            // The badge appears only for groups of two or more calls; a group of 3 shows 3 through
            // the call_log_num pattern.
            if (callLogItem.callLogDetail.number > 1) {
                mTxtCallLogNum.setVisibility(View.VISIBLE);
                mTxtCallLogNum.setText(String.format(context.getString(R.string.call_log_num), callLogItem.callLogDetail.number));
            } else {
                mTxtCallLogNum.setVisibility(View.GONE);
            }

            // The date is read as text and parsed as epoch milliseconds. Null or empty text leaves
            // the date blank, and non-numeric text would throw NumberFormatException.
            String datestr = cursor.getString(dateColumn);
            if (TextUtils.isEmpty(datestr)) {
                mTxtDate.setText("");
            } else {
                mTxtDate.setText(DateUtils.formatCallTime(Long.parseLong(datestr)));
            }
            mTxtContactPhone.setText(TextUtils.isEmpty(callLogItem.name) ? "" : " · " + callLogItem.phoneNumber);

            if (phoneLocations.containsKey(callLogItem.phoneNumber)) {
                // A key present with an empty area shows the placeholder and starts no new fetch.
                if(!TextUtils.isEmpty(phoneLocations.get(callLogItem.phoneNumber))) {
                    mTxtPhoneLocation.setText(phoneLocations.get(callLogItem.phoneNumber));
                } else {
                    mTxtPhoneLocation.setText("未知");
                }
            } else {
                // Fetches with the group index, which onResponse later uses to rebind this row;
                // the placeholder shows until then.
                phoneLocator.fetch(callLogItem.phoneNumber, position);
                mTxtPhoneLocation.setText("未知");
            }
        }
    }

    /**
     * Any non-null cursor counts as loaded. A missing column gets index -1 from getColumnIndex,
     * and later reads at -1 fail.
     */
    private boolean loadColumnIndexes(Cursor cursor) {
        if (cursor != null) {
            numberColumn = cursor.getColumnIndex(CallLog.Calls.NUMBER);
            typeColumn = cursor.getColumnIndex(CallLog.Calls.TYPE);
            dateColumn = cursor.getColumnIndex(CallLog.Calls.DATE);
            nameColumn = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            idColumn = cursor.getColumnIndex(CallLog.Calls._ID);
            return true;
        }
        return false;
    }

    /**
     * context must be an Activity or the cast throws. Refreshes are dropped while the activity is
     * finishing or when no cursor is set, since lookup results can arrive late.
     */
    private void notifyItemChangedSafely(int position) {
        if (!((Activity) context).isFinishing()) {
            if (cursor != null) {
                notifyItemChanged(position);
            }
        }
    }
}
