// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.ads;

class AdContainer {
  static class RenderingProperties {
    enum PlacementType {
      PLACEMENT_TYPE_INLINE
    }

    final PlacementType placementType;

    RenderingProperties(PlacementType placementType) {
      this.placementType = placementType;
    }
  }
}
