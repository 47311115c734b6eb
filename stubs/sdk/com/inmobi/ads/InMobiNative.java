// Stand-in for the InMobi ads SDK's native ad: a load hands the listener one plain ad built from the request; impressions and clicks are counted.
package com.inmobi.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

public class InMobiNative {
  /** Where the ad's screenshot and landing page are served: the API stand-in. */
  public static String baseUrl = "http://127.0.0.1:8123/";
  public static int impressions;
  public static int unbinds;
  public static int clicks;
  private static final Map<View, InMobiNative> bound = new WeakHashMap<>();

  private final long placementId;
  private final NativeAdListener listener;
  private String content;

  public interface NativeAdListener {
    void onAdLoadSucceeded(InMobiNative ad);
  }

  public InMobiNative(long placementId, NativeAdListener listener) {
    this.placementId = placementId;
    this.listener = listener;
  }

  /** Builds the ad and hands it to the listener on the main thread. */
  public void load() {
    // The ad is built here from the placement id with no ad request, so a load never fails, unlike
    // the real SDK, which fetches ads from InMobi's servers.
    try {
      JSONObject screenshot = new JSONObject().put("width", 640).put("height", 320)
          .put("aspectRatio", 2.0).put("url", baseUrl + "img/ad.png?w=640&h=320");
      content = new JSONObject().put("title", "Ad " + placementId)
          .put("description", "Ad for placement " + placementId)
          .put("landingURL", baseUrl + "web/page/ad" + placementId).put("cta", "Open")
          .put("screenshots", screenshot).toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadSucceeded(this));
  }

  /** The ad's content: a JSON string with the keys of the app's AdInfo. */
  public Object getAdContent() {
    return content;
  }

  /** Reports an impression of the ad shown in the view. */
  public static void bind(View view, InMobiNative ad) {
    bound.put(view, ad);
    impressions++;
  }

  public static void unbind(View view) {
    if (bound.remove(view) != null) unbinds++;
  }

  public void reportAdClick(Map<String, String> params) {
    clicks++;
  }
}
