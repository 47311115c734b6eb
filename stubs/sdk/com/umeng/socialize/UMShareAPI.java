// Stand-in for the Umeng share SDK's entry point: no share goes through another app, so results need no forwarding.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
  private static final UMShareAPI instance = new UMShareAPI();

  public static UMShareAPI get(Context context) {
    return instance;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }
}
