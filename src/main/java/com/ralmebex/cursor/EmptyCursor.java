/*
 * A Cursor with a fixed column set and no rows, which CookieQueryHandler uses in place of a null
 * query result. Because the count is zero, AbstractCursor's move methods never reach a row, and
 * every typed getter throws.
 */
package com.ralmebex.cursor;

import android.database.AbstractCursor;
import android.database.CursorIndexOutOfBoundsException;

/**
 * A Cursor that represents no rows.
 */
public final class EmptyCursor extends AbstractCursor {

    private String[] columnNames;

    /**
     * Keeps the array as given, without copying it, so getColumnNames reports the columns the
     * query asked for.
     */
    public EmptyCursor(String[] columnNames) {
        super();
        this.columnNames = columnNames;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public String[] getColumnNames() {
        return columnNames;
    }

    @Override
    public String getString(int column) {
        throw createException();
    }

    @Override
    public short getShort(int column) {
        throw createException();
    }

    @Override
    public int getInt(int column) {
        throw createException();
    }

    @Override
    public long getLong(int column) {
        throw createException();
    }

    @Override
    public float getFloat(int column) {
        throw createException();
    }

    @Override
    public double getDouble(int column) {
        throw createException();
    }

    @Override
    public boolean isNull(int column) {
        throw createException();
    }

    /**
     * Every getter uses the same message, so a read fails the same way whatever column is asked
     * for.
     */
    private CursorIndexOutOfBoundsException createException() {
        return new CursorIndexOutOfBoundsException(
                "Operation not permitted on an empty cursor.");
    }
}
