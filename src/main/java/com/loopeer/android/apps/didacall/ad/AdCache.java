/*
 * Singleton store of loaded native ads keyed by placement id, plus a list of listeners. load asks
 * InMobi for one ad. When it arrives, onAdLoaded parses its JSON content into AdInfo, replaces the
 * placement's entry, then calls the request's callback and every listener. attach records the
 * activity whose context updateTime loads with.
 */
package com.loopeer.android.apps.didacall.ad;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.inmobi.ads.InMobiNative;
import com.loopeer.android.apps.didacall.model.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's native ads, one per placement id. A screen renews its placement before it shows the
 * ad and reads it from getAds; listeners hear of every ad that arrives.
 */
public class AdCache {

    /**
     * A class with an empty method, so a subclass overrides only what it needs.
     */
    public static class AdCacheListener {

        public void onAdsLoaded() {
        }
    }

    private static AdCache sInstance;

    private final Map<Long, AdItem> ads = new HashMap<>();
    private final List<AdCacheListener> listeners = new ArrayList<>();
    private Context context;

    public static synchronized AdCache getInstance() {
        if (sInstance == null) {
            sInstance = new AdCache();
        }
        return sInstance;
    }

    /**
     * Requests one ad for the placement. It replaces the cached one, then goes to the callback.
     */
    public static void load(Context context, long placeId, AdLoadCallback callback) {
        // The arrival handler goes through getInstance, so every load lands in the one shared
        // cache whichever caller started it.
        new InMobiNative(placeId, ad -> getInstance().onAdLoaded(placeId, ad, callback)).load();
    }

    private void onAdLoaded(long placeId, InMobiNative ad, AdLoadCallback callback) {
        AdItem item = new AdItem();
        item.placeId = placeId;
        item.inMobiNative = ad;
        // getAdContent is cast to a String and read as JSON. A malformed body makes Gson throw
        // before anything is stored or any listener is told.
        item.ad = new Gson().fromJson((String) ad.getAdContent(), AdInfo.class);
        ads.put(placeId, item);
        if (callback != null) {
            callback.onLoaded(item);
        }
        // Iterating over a copy lets a listener remove itself inside onAdsLoaded without a
        // ConcurrentModificationException.
        for (AdCacheListener listener : new ArrayList<>(listeners)) {
            listener.onAdsLoaded();
        }
    }

    public void attach(Activity activity) {
        context = activity;
    }

    /**
     * Renews the placement's ad, so the screen about to show it gets a fresh one.
     */
    public void updateTime(long placeId) {
        load(context, placeId, null);
    }

    public Map<Long, AdItem> getAds() {
        return ads;
    }

    public void addListener(AdCacheListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AdCacheListener listener) {
        listeners.remove(listener);
    }
}
