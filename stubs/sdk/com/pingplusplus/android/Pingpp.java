// Stand-in for the Ping++ payment SDK: no payment is made, a charge answers unpaid ("cancel") unless a test sets the next result.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Pingpp {
  public static final int REQUEST_CODE_PAYMENT = 1;
  private static String nextResult;

  /** For tests only: the result the next payment answers. */
  public static void setNextResult(String result) {
    nextResult = result;
  }

  /** The result comes back through the activity's onActivityResult, with extra "pay_result". */
  public static void createPayment(Activity activity, String charge) {
    String result = nextResult != null ? nextResult : "cancel";
    nextResult = null;
    Intent data = new Intent().putExtra("pay_result", result).putExtra("error_msg", "")
        .putExtra("extra_msg", "");
    new Handler(Looper.getMainLooper()).post(() -> {
      try {
        // onActivityResult is invoked directly by reflection, where the real SDK starts its
        // payment activity and the framework delivers the result.
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    });
  }
}
