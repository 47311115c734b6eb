/*
 * Builds and shows a fresh alert in the app's dialog theme on every call. The negative button only
 * closes it, and the positive one passes the same context to Navigator to open the recharge card
 * list.
 */
package com.loopeer.android.apps.didacall.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;

/**
 * Shown when a call is refused because the balance is used up; it offers the recharge screen.
 */
public class BalanceDialog {

    public static void showLowBalance(Context context) {
        new AlertDialog.Builder(context, R.style.Theme_Didacall_AlertDialog)
                .setMessage("您的余额已用完，充值后才能拨打")
                .setNegativeButton("取消", null)
                .setPositiveButton("去充值", (dialog, which) -> Navigator.openRechargeCardList(context))
                .show();
    }
}
