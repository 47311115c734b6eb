// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.ads;

class MediaAsset {
  private final String location;

  MediaAsset(String location) {
    this.location = location;
  }

  String getLocation() {
    return location;
  }
}
