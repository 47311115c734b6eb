/*
 * Adapts a dialog button click to CallDialer.continueDirectDial. It captures the context, number
 * and name at creation so the handler can reach them later, and forwards the clicked dialog and
 * button index unchanged.
 */
package com.loopeer.android.apps.didacall.util;

import android.content.Context;
import android.content.DialogInterface;

final class DirectDialListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final String phone;
    private final String name;

    private DirectDialListener(Context context, String phone, String name) {
        this.context = context;
        this.phone = phone;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CallDialer.continueDirectDial(context, phone, name, dialog, which);
    }

    public static DialogInterface.OnClickListener create(Context context, String phone, String name) {
        return new DirectDialListener(context, phone, name);
    }
}
