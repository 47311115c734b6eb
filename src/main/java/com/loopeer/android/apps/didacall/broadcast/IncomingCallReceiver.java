/*
 * Follows one incoming call after a screen registers for it, then opens an ad when that call ends.
 * register puts the user's own phone from prefs, the target phone and a weak reference to the
 * calling activity on a single shared instance, then attaches it to the application context for
 * PHONE_STATE. onReceive steps through the call states. Ringing records the number and closes the
 * activity, and off-hook after ringing marks the call answered. Idle after ringing opens the ad
 * with the answered flag and the target phone, clears the state and unregisters.
 */
package com.loopeer.android.apps.didacall.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.loopeer.android.apps.didacall.DidacallApp;
import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.util.PrefsUtils;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;

import java.lang.ref.WeakReference;

public class IncomingCallReceiver extends BroadcastReceiver {
    boolean ringing;
    boolean answered;
    String incomingNumber;

    /**
     * One shared instance, so the static register and unregister both act on the same receiver
     * object.
     */
    private static IncomingCallReceiver instance;
    /**
     * Cleared by reset; an idle state after ringing with this false only resets and opens no ad.
     */
    private boolean registered;

    private String userPhone;

    private String targetPhone;

    /**
     * Held weakly so the receiver, which lives on the application context, does not keep a
     * finished activity alive.
     */
    private WeakReference<DidacallBaseActivity> activityRef;

    private IncomingCallReceiver() {

    }

    public static void register(DidacallBaseActivity activity, String targetPhone) {
        if (instance == null) {
            instance = new IncomingCallReceiver();
        }
        instance.userPhone = PrefsUtils.getString(activity, PrefsUtils.KEY_DIDACALL_PHONE);
        instance.targetPhone = targetPhone;
        instance.activityRef = new WeakReference<>(activity);
        // Registered on the application context rather than the activity, so it keeps receiving
        // after finishActivity closes the activity at the first ring.
        DidacallApp.getInstance().registerReceiver(instance, new IntentFilter("android.intent" +
                ".action.PHONE_STATE"));
        instance.registered = true;
    }

    public static void unregister() {
        try {
            // The platform throws when the receiver is not registered, for example on a second
            // call; that exception is caught and only printed.
            DidacallApp.getInstance().unregisterReceiver(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Follows an incoming call from ringing to idle, then opens the ad once and unregisters.
    @Override
    public void onReceive(Context context, Intent intent) {
        String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(phoneState)) {
            ringing = true;
            incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            finishActivity();
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(phoneState)) {
            // Off-hook with no ring before it is an outgoing call and is ignored.
            if (ringing) {
                answered = true;
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(phoneState)) {
            if (ringing) {
                if (!registered) {
                    reset();
                } else {
                    // The answered flag is passed to the ad before reset clears it, and the
                    // receiver is only unregistered after that.
                    handleCallEnded(answered);
                    reset();
                    unregister();
                }
            }
        }
    }

    private boolean isForeignCall() {
        return !TextUtils.isEmpty(userPhone) && !TextUtils.isEmpty(
                incomingNumber) && !incomingNumber.equals(userPhone);
    }

    private void reset() {
        ringing = false;
        answered = false;
        incomingNumber = null;
        registered = false;
    }

    private void handleCallEnded(boolean answered) {
        Navigator.openAd(answered, instance.targetPhone);
    }

    private void finishActivity() {
        if (instance.activityRef != null) {
            DidacallBaseActivity activity = instance.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

}
