/*
 * Decides how a phone number gets dialed by combining stored preferences, login and balance
 * checks, and the current network. dial strips spaces and branches on the stored show type: one
 * value opens a PhoneDialog, one places a plain system call, and one goes through dialByDialType.
 * dialByDialType first runs checkCanDial, then records the analytics event and opens the wait-call
 * screen with mode 0 or 1, chosen from the stored dial type and whether WiFi is active. In direct
 * mode on a non-WiFi network it asks first, and the two dialog listeners call back into
 * continueDirectDial or switchToSmartDial.
 */
package com.loopeer.android.apps.didacall.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.DialSettingActivity;
import com.loopeer.android.apps.didacall.ui.activity.MainActivity;
import com.loopeer.android.apps.didacall.ui.dialog.PhoneDialog;
import com.tendcloud.tenddata.TCAgent;

import java.util.regex.Pattern;

public class CallDialer {
    /**
     * Accepts strings made only of digits with a length of 7, 8, or 10 to 16. For example,
     * 13800138000 (11 digits) matches, while any 9-digit string, and anything containing a space,
     * plus sign or dash such as 021-1234567, does not.
     */
    private static final String PHONE_NUMBER_REGEX = "((\\d{16})|(\\d{15})|(\\d{14})|(\\d{13})|(\\d{12})|(\\d{11})|(\\d{10})|(\\d{8})|(\\d{7}))";

    /**
     * Compiles the pattern on every call, and matches() requires the whole string to fit. A null
     * argument would throw from matcher, which is why checkCanDial tests for emptiness first.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        return Pattern.compile(PHONE_NUMBER_REGEX).matcher(phoneNumber).matches();
    }

    /**
     * Purely structural: it checks for exactly 11 characters not starting with 0, without checking
     * that they are digits. For example, 13800138000 gives true and 02112345678 gives false.
     */
    public static boolean isMobileNumber(String phoneNumber) {
        return phoneNumber != null
                && phoneNumber.length() == 11
                && !phoneNumber.startsWith("0");
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing one toast or dialog
     * for it and returning false; it returns true only when every check passes. An empty number is
     * reported before login, and login is required before format, balance or network are examined.
     */
    public static boolean checkCanDial(Context context, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast("电话号码不能为空");
        } else if (!UserManager.isLoggedIn()) {
            ToastUtils.showToast("登录后使用滴答电话");
            Navigator.openLogin(context);
        } else if (!CallDialer.isValidPhoneNumber(phoneNumber)) {
            ToastUtils.showToast("请输入正确的号码");
        } else if (String.valueOf(phoneNumber).trim().length() <= 8) {
            ToastUtils.showToast("拨打座机请加区号");
        } else if (UserManager.getAccountBalance().balance <= 0) {
            BalanceDialog.showLowBalance(context);
        } else if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showToast("您的网络不给力，请联网");
        } else {
            return true;
        }
        return false;
    }

    public static void dial(Context context, String phoneNumber, String contactName, AnalyticsEvent event) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast("电话号码不能为空");
            return;
        }
        // Only plain spaces are removed; dashes or other separators stay and then fail
        // isValidPhoneNumber on the dialer path.
        phoneNumber = phoneNumber.replaceAll(" ", "");

        // A stored value other than the three handled cases dials nothing and only reaches the
        // search-panel step below.
        switch (getShowType(context)) {
            case DialSettingActivity.SHOW_TYPE_ALL:
                new PhoneDialog(context)
                        .setContactName(contactName)
                        .setPhoneNumber(phoneNumber)
                        .setCallInfo(event)
                        .show();
                // Returns instead of breaking, so the search panel is not hidden here while the
                // choice dialog is up.
                return;
            case DialSettingActivity.SHOW_TYPE_SYSTEM:
                callDirect(context, phoneNumber);
                break;
            case DialSettingActivity.SHOW_TYPE_DIDA:
                dialByDialType(context, phoneNumber, contactName, event);
                break;
        }
        // Runs for the system and dialer paths even when checkCanDial rejected the number, because
        // dialByDialType gives no result back.
        if (context instanceof MainActivity) ((MainActivity) context).hideDialerSearch();
    }

    public static void dialByDialType(Context context, String phoneNumber, String contactName, AnalyticsEvent event) {
        if (checkCanDial(context, phoneNumber)) {
            // Recorded once all checks pass but before any screen opens, so in the prompting case
            // it is counted before the user answers the dialog.
            TCAgent.onEvent(context, event.toString());
            if (getDialType(context) == DialSettingActivity.DIAL_TYPE_RETURN) {
                Navigator.openWaitCall(context, phoneNumber, contactName, 0);
            } else if (getDialType(context) == DialSettingActivity.DIAL_TYPE_DIRECT) {
                if (NetworkUtils.isWifiNetwork(context)) {
                    Navigator.openWaitCall(context, phoneNumber, contactName, 1);
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Didacall_AlertDialog);
                    builder.setMessage("当前使用的是移动网络\n直拨模式会消耗手机流量");
                    builder.setNegativeButton("继续使用直拨", DirectDialListener.create(context, phoneNumber, contactName));
                    builder.setPositiveButton("切换智能拨号", SmartDialListener.create(context, phoneNumber, contactName));
                    builder.show();
                }
            } else {
                if (NetworkUtils.isWifiNetwork(context)) {
                    Navigator.openWaitCall(context, phoneNumber, contactName, 1);
                } else {
                    Navigator.openWaitCall(context, phoneNumber, contactName, 0);
                }
            }
        }
    }

    /**
     * Called from DirectDialListener. The dialog and button arguments are unused, and the
     * preference is left as it is, so the next non-WiFi direct call prompts again.
     */
    static void continueDirectDial(Context context, String phoneNumber, String contactName, DialogInterface dialog, int which) {
        Navigator.openWaitCall(context, phoneNumber, contactName, 1);
    }

    /**
     * Persists DIAL_TYPE_ALL with a synchronous commit so the choice outlives this call; the
     * current call uses mode 0 whatever the network.
     */
    static void switchToSmartDial(Context context, String phoneNumber, String contactName, DialogInterface dialog, int which) {
        PrefsUtils.putInt(context, PrefsUtils.KEY_DIAL_TYPE, DialSettingActivity.DIAL_TYPE_ALL);
        Navigator.openWaitCall(context, phoneNumber, contactName, 0);
    }

    /**
     * Defaults to SHOW_TYPE_DIDA, which is distinct from the other two show types because they are
     * separate switch cases in dial, so a fresh install goes straight through dialByDialType
     * without the choice dialog.
     */
    public static int getShowType(Context context) {
        return PrefsUtils.getInt(context, PrefsUtils.KEY_SHOW_TYPE, DialSettingActivity.SHOW_TYPE_DIDA);
    }

    /**
     * Defaults to DIAL_TYPE_RETURN, so with no stored choice dialByDialType opens the wait-call
     * screen with mode 0 on any network.
     */
    public static int getDialType(Context context) {
        return PrefsUtils.getInt(context, PrefsUtils.KEY_DIAL_TYPE, DialSettingActivity.DIAL_TYPE_RETURN);
    }

    /**
     * ACTION_CALL starts the call without a confirmation screen and requires the CALL_PHONE
     * permission on Android.
     */
    public static void callDirect(Context context, String phone) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:" + phone));
        intent.setAction(Intent.ACTION_CALL);
        context.startActivity(intent);
    }


}
