// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.ads;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class NativeDataModel {
  private final JSONObject json;

  NativeDataModel(JSONObject json, AdConfig.RenderingConfig renderingConfig, Object parent) {
    this.json = json;
  }

  boolean isValid() {
    return json != null;
  }

  JSONObject getJson() {
    return json;
  }

  List<NativeAsset> getAssetsOfType(NativeAsset.AssetType type) {
    return new ArrayList<>();
  }
}
