/*
 * Shows a short toast through DidacallApp's application context and returns it so callers can
 * cancel it. The two overloads behave alike, one taking text and the other a string resource id.
 */
package com.loopeer.android.apps.didacall.util;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.loopeer.android.apps.didacall.DidacallApp;

public class ToastUtils {

    public static Toast showToast(String message) {
        Toast toast = Toast.makeText(DidacallApp.getAppContext(), message, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static Toast showToast(@StringRes int stringRes) {
        Toast toast = Toast.makeText(DidacallApp.getAppContext(), stringRes, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

}
