// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.ads;

import org.json.JSONObject;

class CachedAd {
  final long placementId;
  final String adType;
  final String adSize;
  final String content;
  final long insertedAt = System.currentTimeMillis();

  CachedAd(long placementId, String adType, String adSize, String content) {
    this.placementId = placementId;
    this.adType = adType;
    this.adSize = adSize;
    this.content = content;
  }

  String getContent() {
    return content;
  }

  static class Factory {
    static CachedAd create(JSONObject json, long placementId, String adType, String adSize,
        String impressionId, String creativeId) {
      return new CachedAd(placementId, adType, adSize, json.toString());
    }
  }
}
