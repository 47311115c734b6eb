package com.ralmebex.utilities;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 屏幕方向相关工具类
 */
public final class OrientationUtils {

    public static boolean isLandscape(Context context) {
        // Portrait and undefined orientations both return false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

}
