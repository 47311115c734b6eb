// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.ads;

class NativeAsset {
  enum AssetType {
    ASSET_TYPE_VIDEO
  }
}
