// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.commons.core.telemetry;

import android.util.Log;

import java.util.Map;

public class TelemetryComponent {
  private static final TelemetryComponent instance = new TelemetryComponent();

  public static TelemetryComponent getInstance() {
    return instance;
  }

  public void submitEvent(String component, String event, Map<String, String> params) {
    Log.d("InMobiTelemetry", component + " " + event + " " + params);
  }
}
