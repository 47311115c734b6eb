/*
 * Runs ContentResolver queries asynchronously and hands each result to subclasses through
 * onResult, never as a null cursor. startQuery wraps the caller's cookie together with the
 * projection, and onQueryComplete unwraps both, returning the original cookie and using the
 * projection as the columns of an EmptyCursor when the query gave null.
 */
package com.ralmebex.cursor;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public abstract class CookieQueryHandler extends AsyncQueryHandler {

    public CookieQueryHandler(ContentResolver contentResolver) {
        super(contentResolver);
    }

    @Override
    public void startQuery(int token, Object cookie, Uri uri,
            String[] projection, String selection, String[] selectionArgs,
            String orderBy) {
        super.startQuery(token,
                new QueryCookie(cookie, projection),
                uri, projection, selection, selectionArgs, orderBy);
    }

    private static class QueryCookie {
        public final Object cookie;
        public final String[] columns;

        public QueryCookie(Object cookie, String[] columns) {
            this.cookie = cookie;
            this.columns = columns;
        }
    }

    @Override
    protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // The cast depends on the query having been started through the startQuery override above,
        // which wraps every cookie.
        QueryCookie nestedCookie = (QueryCookie) cookie;
        super.onQueryComplete(token, nestedCookie.cookie, cursor);
        if (cursor == null) {
            cursor = new EmptyCursor(nestedCookie.columns);
        }
        onResult(token, nestedCookie.cookie, cursor);
    }

    protected abstract void onResult(int token, Object cookie, Cursor cursor);
}
