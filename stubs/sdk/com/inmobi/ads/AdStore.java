// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.ads;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

class AdStore {
  private static final AdStore instance = new AdStore();
  private final List<CachedAd> ads = new ArrayList<>();

  static AdStore getInstance() {
    return instance;
  }

  /** Removes the ads of the type older than ttl seconds; answers how many. */
  synchronized int removeExpiredAds(String adType, long ttl) {
    int removed = 0;
    long now = System.currentTimeMillis();
    for (Iterator<CachedAd> it = ads.iterator(); it.hasNext(); ) {
      CachedAd ad = it.next();
      if (ad.adType.equals(adType) && now - ad.insertedAt > ttl * 1000) {
        it.remove();
        removed++;
      }
    }
    return removed;
  }

  synchronized List<CachedAd> getAds(long placementId, String adSize) {
    List<CachedAd> result = new ArrayList<>();
    for (CachedAd ad : ads) {
      if (ad.placementId == placementId && Objects.equals(ad.adSize, adSize)) result.add(ad);
    }
    return result;
  }

  synchronized void insertAds(List<CachedAd> newAds, long expiryWindow, String adType) {
    ads.addAll(newAds);
  }
}
