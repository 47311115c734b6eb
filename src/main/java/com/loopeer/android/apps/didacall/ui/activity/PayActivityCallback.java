/*
 * Forwards each value emitted to this RxJava Action1 to PayActivity.startPayment after casting it
 * to a Gson JsonObject; other types throw ClassCastException.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import com.google.gson.JsonObject;

final class PayActivityCallback implements rx.functions.Action1 {
  private final PayActivity activity;

  private PayActivityCallback(PayActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(PayActivity activity) {
    return new PayActivityCallback(activity);
  }

  @Override public void call(Object value) {
    activity.startPayment(((JsonObject)value));
  }
}
