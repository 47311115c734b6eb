/*
 * Listens for incoming SMS. When the body contains both fixed marker phrases, it hands the text to
 * the listener and aborts the broadcast so lower-priority receivers don't get it.
 */
package com.loopeer.android.apps.didacall.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

public class SmsReceiver extends BroadcastReceiver {
    public final static String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
            final SmsMessage sms;
            // From KitKat the platform helper parses the messages; before that, the raw PDUs come
            // from the pdus extra. In both cases only the first message part is read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SmsMessage[] msgs = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                sms = msgs[0];
            } else {
                Object pdus[] = (Object[]) intent.getExtras().get("pdus");
                sms = SmsMessage.createFromPdu((byte[]) pdus[0]);
            }
            final String message = sms.getDisplayMessageBody();
            if (!TextUtils.isEmpty(message) && message.contains("滴答电话") && message.contains("验证码")) {
                if (listener != null) {
                    listener.onMessage(message);
                }
                // Aborting has effect only when the SMS broadcast is delivered as ordered.
                abortBroadcast();
            }
        }
    }

    /**
     * Optional; when it is null, a matching message is still aborted but reported to no one.
     */
    private SmsListener listener;

    public void setListener(SmsListener listener) {
        this.listener = listener;
    }

    public interface SmsListener {
        void onMessage(String message);
    }
}
