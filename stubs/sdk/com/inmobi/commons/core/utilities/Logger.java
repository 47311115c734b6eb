// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.commons.core.utilities;

import android.util.Log;

public class Logger {
  public enum LogLevel {
    INTERNAL,
    DEBUG
  }

  public static void log(LogLevel level, String tag, String message) {
    Log.d(tag, level + " " + message);
  }
}
