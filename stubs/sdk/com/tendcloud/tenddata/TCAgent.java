// Stand-in for the TalkingData analytics SDK: events are written to the log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
  private static final String TAG = "TCAgent";

  public static void init(Context context) {
    Log.i(TAG, "init");
  }

  public static void onEvent(Context context, String eventId) {
    onEvent(context, eventId, null, null);
  }

  public static void onEvent(Context context, String eventId, String label, Map<String, ?> params) {
    Log.i(TAG, "event " + eventId + (label != null ? " " + label : "") + (params != null ? " " + params : ""));
  }
}
