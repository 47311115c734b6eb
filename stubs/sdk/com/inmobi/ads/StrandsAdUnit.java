// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.ads;

import android.content.Context;

import java.util.Map;

class StrandsAdUnit extends AdUnit {
  private final Context context;
  private final long adFetchTimestamp;
  private final Listener listener;
  private boolean destroyed;
  private Map<String, String> adParams;
  private NativeAdContainer adContainer;

  StrandsAdUnit(Context context, long adFetchTimestamp, Integer[] positions, Listener listener) {
    this.context = context;
    this.adFetchTimestamp = adFetchTimestamp;
    this.listener = listener;
  }

  @Override
  String getAdType() {
    return "inlban";
  }

  /** No ad server is reached: a load ends without an ad. */
  void loadAd() {
    listener.onAdFetchCompleted(this, false);
  }

  Context getContext() {
    return context;
  }

  String getImpressionId() {
    return Long.toString(adFetchTimestamp);
  }

  String getCreativeId() {
    return null;
  }

  AdMetaInfo getAdMetaInfo() {
    return null;
  }

  void reportError(String error) {
  }

  void setAdContainer(NativeAdContainer adContainer) {
    this.adContainer = adContainer;
  }

  long getPlacementId() {
    return 0;
  }

  String getAdSize() {
    return null;
  }

  void submitTelemetryEvent(String component, String event, Map<String, Object> params) {
  }

  boolean isDestroyed() {
    return destroyed;
  }

  void destroy() {
    destroyed = true;
  }

  void setAdParams(Map<String, String> adParams) {
    this.adParams = adParams;
  }

  void setAdContent(String adContent) {
    responseContent = adContent;
  }
}
