/*
 * Singleton over AdCache for the feed's placements. attach starts a load for each of placeIds when
 * the activity changes, getAd reads the cached entry, and release drops the activity and those
 * entries. AD_IDS is the same array object as placeIds.
 */
package com.loopeer.android.apps.didacall.ad;

import android.app.Activity;

/**
 * The news feed's ads: one per placement in placeIds, kept in AdCache and renewed after each page
 * that used them.
 */
public class AdManager {

    /**
     * The feed's two placements, one per ad row layout (list_item_news_ad_a, list_item_news_ad_b).
     */
    public static final long[] placeIds = {1001L, 1002L};

    /**
     * The order in which the feed fills its ad slots.
     */
    public static final long[] AD_IDS = placeIds;

    private static AdManager sInstance;

    private Activity activity;

    public static synchronized AdManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    /**
     * Loads the feed's ads the first time this activity asks.
     */
    public void attach(Activity activity) {
        // The activities are compared by identity, so attaching the same activity again sends no
        // new requests. After release, the next attach loads again.
        if (this.activity != activity) {
            this.activity = activity;
            loadAds(activity);
        }
    }

    public void loadAds(Activity activity) {
        for (long placeId : placeIds) {
            AdCache.load(activity, placeId, null);
        }
    }

    public AdItem getAd(long placeId) {
        return AdCache.getInstance().getAds().get(placeId);
    }

    /**
     * After this, getAd returns null for these placements until a later load completes.
     */
    public void release() {
        activity = null;
        for (long placeId : placeIds) {
            AdCache.getInstance().getAds().remove(placeId);
        }
    }
}
