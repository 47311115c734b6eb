// Stand-in for the Umeng share SDK's platform keys.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
  public static final Map<String, String[]> keys = new HashMap<>();

  public static void setWeixin(String appId, String appSecret) {
    keys.put("weixin", new String[]{appId, appSecret});
  }

  public static void setQQZone(String appId, String appKey) {
    keys.put("qzone", new String[]{appId, appKey});
  }
}
