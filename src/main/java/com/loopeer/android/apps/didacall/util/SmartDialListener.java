/*
 * Adapts a dialog button click to CallDialer.switchToSmartDial. It holds the context, number and
 * name given to create until the click arrives, so the context stays referenced for as long as the
 * dialog keeps the listener.
 */
package com.loopeer.android.apps.didacall.util;

import android.content.Context;
import android.content.DialogInterface;

final class SmartDialListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final String phone;
    private final String name;

    private SmartDialListener(Context context, String phone, String name) {
        this.context = context;
        this.phone = phone;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CallDialer.switchToSmartDial(context, phone, name, dialog, which);
    }

    public static DialogInterface.OnClickListener create(Context context, String phone, String name) {
        return new SmartDialListener(context, phone, name);
    }
}
