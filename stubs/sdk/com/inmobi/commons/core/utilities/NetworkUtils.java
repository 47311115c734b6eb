// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.commons.core.utilities;

public class NetworkUtils {

  /** Ads come from this stand-in, never from the network. */
  public static boolean isNetworkAvailable() {
    return true;
  }
}
