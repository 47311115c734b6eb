// Stand-in for the Baidu push SDK's receiver base: hands the bind result that PushManager.startWork sends to onBind.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // Every intent reaches onBind; the real SDK dispatches by message type.
    onBind(context, intent.getIntExtra("error_code", 0), intent.getStringExtra("app_id"),
        intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
        intent.getStringExtra("request_id"));
  }

  public abstract void onBind(Context context, int errorCode, String appid, String userId,
      String channelId, String requestId);
}
