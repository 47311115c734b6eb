/*
 * Memoises findViewById results per parent view in a SparseArray stored as that view's tag.
 */
package com.ralmebex.utilities;

import android.util.SparseArray;
import android.view.View;

public final class ViewCacheUtils {
    public static <T extends View> T findViewCached(View view, int id) {
        // The parent's tag must be unset or already this cache, because any other tag fails the
        // cast. A null lookup result is stored, but it reads back as a miss and is searched again
        // next time.
        SparseArray<View> arr = (SparseArray) view.getTag();
        if (arr == null) {
            arr = new SparseArray();
            view.setTag(arr);
        }
        View v = arr.get(id);
        if (v == null) {
            v = view.findViewById(id);
            arr.put(id, v);
        }
        return (T) v;
    }
}
