// Stand-in for the Meiqia customer-service SDK's setup: init reports success on the main thread.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.callback.OnInitCallback;

import java.util.UUID;

public class MQConfig {

  public static void init(Context context, String appKey, OnInitCallback callback) {
    // Made locally, no server call; onFailure never called.
    String clientId = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + appKey).getBytes()).toString();
    new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(clientId));
  }
}
