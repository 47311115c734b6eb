/*
 * Receives the push SDK's bind result and stores its userId and channelId under fixed preference
 * keys. appid and requestId are not stored.
 */
package com.loopeer.android.apps.didacall.broadcast;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.loopeer.android.apps.didacall.util.PrefsUtils;

/**
 * Keeps the push ids that binding hands over; login sends them to the server.
 */
public class PushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId,
            String channelId, String requestId) {
        PrefsUtils.putString(context, PrefsUtils.KEY_PUSH_USER_ID, userId);
        PrefsUtils.putString(context, PrefsUtils.KEY_PUSH_CHANNEL_ID, channelId);
    }
}
