// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.ads;

class AssetStore {
  private static final AssetStore instance = new AssetStore();

  static AssetStore getInstance() {
    return instance;
  }

  /** Nothing is downloaded: an asset stays at its URL. */
  MediaAsset getAsset(String url) {
    return new MediaAsset(url);
  }
}
