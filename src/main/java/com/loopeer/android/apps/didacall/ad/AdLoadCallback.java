/*
 * A class with an empty method, meant to be subclassed. AdCache skips the call when the callback
 * passed in is null.
 */
package com.loopeer.android.apps.didacall.ad;

/**
 * Told when the ad that AdCache.load asked for has arrived.
 */
public class AdLoadCallback {

    public void onLoaded(AdItem item) {
    }
}
