// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.ads;

import java.util.ArrayList;
import java.util.Collection;

class PlacementData {
  static class StrandsPlacement {
    private final Collection<Integer> positions = new ArrayList<>();

    Collection<Integer> getPositions() {
      return positions;
    }
  }
}
