/*
 * Binds a RecyclerView to a Cursor: each bind moves the cursor to the position and hands it to the
 * subclass's onBindViewHolder. dataValid tracks whether the cursor can be read; swaps and
 * ChangeObserver set it, and while it is false the item count is zero. Row ids come from the "_id"
 * column.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter over a cursor: each position is bound with the cursor moved to that row.
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    protected Cursor cursor;
    protected boolean dataValid;
    protected int rowIdColumn;
    protected final DataSetObserver changeObserver = new ChangeObserver();

    public CursorRecyclerAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
        dataValid = cursor != null;
        // getColumnIndexOrThrow throws if the cursor has no _id column, so every cursor given here
        // or to swapCursor needs one.
        rowIdColumn = dataValid ? cursor.getColumnIndexOrThrow("_id") : -1;
        if (dataValid) {
            cursor.registerDataSetObserver(changeObserver);
        }
    }

    /**
     * The cursor is already on the row to bind, so the subclass only has to read it.
     */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        cursor.moveToPosition(position);
        onBindViewHolder(holder, cursor);
    }

    @Override
    public int getItemCount() {
        return dataValid && cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumn);
        }
        // Zero when there is no usable cursor or the cursor cannot reach the position.
        return 0;
    }

    /**
     * Closes the old cursor, unlike swapCursor.
     */
    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    /**
     * Returns the old cursor, or null when the same cursor is passed in.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Same cursor: nothing is swapped or refreshed.
        if (newCursor == cursor) {
            return null;
        }
        Cursor oldCursor = cursor;
        if (oldCursor != null) {
            // The observer moves to the new cursor, so changes in the old one no longer refresh
            // this adapter.
            oldCursor.unregisterDataSetObserver(changeObserver);
        }
        cursor = newCursor;
        // swapCursor(null) leaves dataValid false and rowIdColumn -1, so the list shows zero
        // items.
        dataValid = cursor != null;
        rowIdColumn = dataValid ? cursor.getColumnIndexOrThrow("_id") : -1;
        if (dataValid) {
            cursor.registerDataSetObserver(changeObserver);
        }
        notifyDataSetChanged();
        return oldCursor;
    }

    private class ChangeObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            // An invalidated cursor empties the list until onChanged fires or a new cursor is
            // swapped in.
            dataValid = false;
            notifyDataSetChanged();
        }
    }
}
