// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.ads;

import android.content.Context;

import java.util.Map;

class NativeAdContainer extends AdContainer {
  final NativeDataModel dataModel;

  NativeAdContainer(NativeDataModel dataModel) {
    this.dataModel = dataModel;
  }

  static class Factory {
    static NativeAdContainer create(Context context, RenderingProperties properties,
        NativeDataModel dataModel, String impressionId, String creativeId, boolean metaEnabled,
        String metaName, Map<String, String> metaParams) {
      return new NativeAdContainer(dataModel);
    }
  }
}
