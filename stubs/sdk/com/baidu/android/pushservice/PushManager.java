// Stand-in for the Baidu push SDK: startWork binds this device and hands a user id and a channel id to the app's push receivers.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

public class PushManager {
  public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

  /**
   * The ids are derived from the package, the device and the api key, so a device keeps its ids.
   * Receivers declared in the manifest for ACTION_RECEIVE get the result on the main thread.
   */
  public static void startWork(Context context, int loginType, String apiKey) {
    Context app = context.getApplicationContext();
    String device = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    // The ids come from a name-based UUID made on the device, with no request to the push service
    // as the real SDK makes; loginType is ignored.
    UUID id = UUID.nameUUIDFromBytes((app.getPackageName() + "/" + device + "/" + apiKey).getBytes());
    Intent intent = new Intent(ACTION_RECEIVE).setPackage(app.getPackageName())
        .putExtra("error_code", 0)
        .putExtra("app_id", apiKey)
        .putExtra("user_id", Long.toString(id.getMostSignificantBits() & Long.MAX_VALUE))
        .putExtra("channel_id", Long.toString(id.getLeastSignificantBits() & Long.MAX_VALUE))
        .putExtra("request_id", Long.toString(System.currentTimeMillis()));
    new Handler(Looper.getMainLooper()).post(() -> {
      for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
        try {
          ((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        } catch (ReflectiveOperationException e) {
          Log.w("PushManager", "cannot deliver to " + info.activityInfo.name, e);
        }
      }
    });
  }
}
