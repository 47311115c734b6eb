// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.ads;

class AdConfig {
  static class RenderingConfig {
  }

  static class StrandsConfig {
  }

  static class CacheConfig {
    long getTimeToLive() {
      return 3600;
    }

    long getExpiryWindow() {
      return 0;
    }
  }

  RenderingConfig getRenderingConfig() {
    return new RenderingConfig();
  }

  CacheConfig getCacheConfig(String adType) {
    return new CacheConfig();
  }

  StrandsConfig getStrandsConfig() {
    return new StrandsConfig();
  }
}
