// Stand-in for the InMobi ads SDK's setup.
package com.inmobi.sdk;

import android.content.Context;
import android.util.Log;

public class InMobiSdk {
  public static String accountId;

  public static void init(Context context, String accountId) {
    // Only stores and logs the id.
    InMobiSdk.accountId = accountId;
    Log.i("InMobiSdk", "init " + accountId);
  }
}
