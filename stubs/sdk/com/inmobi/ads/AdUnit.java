// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.ads;

import java.util.Map;

abstract class AdUnit {
  interface Listener {
    void onAdFetchCompleted(AdUnit adUnit, boolean success);

    void onAdReceived();

    void onAdLoadSucceeded(AdUnit adUnit);

    void onAdLoadFailed(AdUnit adUnit, AdRequestStatus status);

    void onAdWillDisplay();

    void onAdDisplayed();

    void onAdDismissed();

    void onAdDisplayFailed();

    void onAdInteraction(Map<Object, Object> params);

    void onUserLeftApplication();

    void onAdRewardActionCompleted(Map<Object, Object> params);

    void onAdImpressed();
  }

  static class AdMetaInfo {
    boolean isEnabled() {
      return false;
    }

    String getName() {
      return null;
    }

    Map<String, String> getParams() {
      return null;
    }
  }

  private final AdConfig adConfig = new AdConfig();
  String responseContent;

  abstract String getAdType();

  AdConfig getAdConfig() {
    return adConfig;
  }

  String getResponseContent() {
    return responseContent;
  }
}
