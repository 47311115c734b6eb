// Stand-in for the Umeng share SDK's global settings.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
  public static boolean IsToastTip = true;
  public static Dialog dialog;
}
