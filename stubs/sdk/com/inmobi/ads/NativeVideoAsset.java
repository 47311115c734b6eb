// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.ads;

class NativeVideoAsset extends NativeAsset {
  static class VideoModel {
    String mediaUrl;
    String cachedMedia;

    String getMediaUrl() {
      return mediaUrl;
    }

    void setCachedMedia(String cachedMedia) {
      this.cachedMedia = cachedMedia;
    }
  }

  private final VideoModel videoModel = new VideoModel();

  VideoModel getVideoModel() {
    return videoModel;
  }
}
