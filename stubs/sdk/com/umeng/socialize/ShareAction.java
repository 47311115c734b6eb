// Stand-in for the Umeng share SDK's share request: share() reports the result to the callback on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
  private SHARE_MEDIA platform;
  private String title;
  private String text;
  private String targetUrl;
  private UMImage media;
  private UMShareListener callback;

  public ShareAction(Activity activity) {
  }

  public ShareAction setPlatform(SHARE_MEDIA platform) {
    this.platform = platform;
    return this;
  }

  public ShareAction withTitle(String title) {
    this.title = title;
    return this;
  }

  public ShareAction withText(String text) {
    this.text = text;
    return this;
  }

  public ShareAction withTargetUrl(String targetUrl) {
    this.targetUrl = targetUrl;
    return this;
  }

  public ShareAction withMedia(UMImage media) {
    this.media = media;
    return this;
  }

  public ShareAction setCallback(UMShareListener callback) {
    this.callback = callback;
    return this;
  }

  /**
   * Unlike Umeng, this opens no share app and always reports success, so onError and onCancel are
   * never called.
   */
  public void share() {
    Log.i("UMShare", platform + " " + title + " " + text + " " + targetUrl + " " + (media != null ? media.url : null));
    new Handler(Looper.getMainLooper()).post(() -> {
      if (callback != null) callback.onResult(platform);
    });
  }
}
