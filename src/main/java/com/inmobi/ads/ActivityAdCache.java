/*
 * Keeps a per-activity cache of native ad data models, keyed by CacheKey objects, and hands them
 * out one at a time while refilling in the background. Every public call, every ad unit load
 * callback and every focus or connectivity callback is passed to the current CacheState constant,
 * and that constant decides whether to act. Loads finish on worker threads, which append to a
 * synchronized per-key list. Polls on the main thread take from the head of the same list under
 * the same lock. persistCache writes the leftover models to AdStore, and STARTED reads them back
 * the next time a key for that placement and size is started.
 */
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.inmobi.commons.core.telemetry.TelemetryComponent;
import com.inmobi.commons.core.utilities.Logger;
import com.inmobi.commons.core.utilities.NetworkUtils;
import com.inmobi.commons.core.utilities.ApplicationFocusChangeObserver;
import com.inmobi.commons.core.utilities.SystemBroadcastObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import static com.inmobi.commons.core.utilities.Logger.LogLevel.DEBUG;
import static com.inmobi.commons.core.utilities.Logger.LogLevel.INTERNAL;

/**
 * One instance exists per activity, created through getInstance. It acts as the load listener of
 * every StrandsAdUnit it creates and as an observer of app focus and connectivity, so all of these
 * events arrive here and are routed through the state field.
 */
final class ActivityAdCache implements AdUnit.Listener, ApplicationFocusChangeObserver.FocusChangeListener,
		SystemBroadcastObserver.NetworkChangeListener {
    private final static String logTag = ActivityAdCache.class.getSimpleName();

    /**
     * Maps each activity to its cache. A WeakHashMap lets the entry go once the activity is
     * collected. getInstance adds entries and DESTROYED removes them.
     */
    private static final Map<Activity, ActivityAdCache> activityInstances = new WeakHashMap<>();

    /**
     * A cache of ad contents, against their matching cache keys
     */
    @NonNull
    private final Map<CacheKey, List<NativeDataModel>> cachedDataModels = Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * A cache of listeners to notify when cached content becomes available
     */
    @NonNull
    private final Map<CacheKey, WeakReference<LoadListener>> loadListeners = new HashMap<>();

    /**
     * Delay between a failed load and its retry. With MAX_RETRIES of 10, failures 1 to 9 each
     * schedule a retry 20000 ms later, and failure 10 gives up. That is nine retries, spanning at
     * least 180 seconds.
     */
    private long getRetryDelay() {
        return 20 * 1000L;
    }

    /**
     * Each constant overrides only the operations it supports. Any operation it leaves alone falls
     * to the base methods at the end of the enum, which either log that the transition is not
     * allowed or do nothing. This makes calls in the wrong state harmless.
     */
    private enum CacheState {
        STARTED("Started") {
            // Sets the state, then, when a key is given, runs a worker thread. The thread purges
            // expired entries from AdStore and reloads saved ads for the key's placement and size.
            // It then either requests a fresh ad or tells the listener that content is ready. With
            // a null key (resuming from PAUSED) only the state changes and nothing is requested.
            @Override
            void enterState(final ActivityAdCache cache, @Nullable final CacheKey key) {
                Logger.log(INTERNAL, logTag, "Entering state:" + toString());
                // The state is set before the thread starts, so calls made while disk work runs
                // are already routed to STARTED.
                cache.state = STARTED;

                if (key != null) {
                    final StrandsAdUnit model = key.adModel;
                    // Start the cache considering persisted contents
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The time to live comes from the cache config for this ad type.
                                // The returned count of removed ads is reported as telemetry only
                                // when it is above zero.
                                int expiredSize = AdStore.getInstance().removeExpiredAds(model.getAdType(),
                                        model.getAdConfig().getCacheConfig(model.getAdType()).getTimeToLive());

                                if (expiredSize > 0) {
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("count", expiredSize);
                                    model.submitTelemetryEvent("ads", "AdCacheAdExpired", params);
                                }

                                List<CachedAd> dataModelList = AdStore.
                                        getInstance().getAds(model.getPlacementId(), model.getAdSize());
                                if (!dataModelList.isEmpty()) {
                                    Logger.log(INTERNAL, logTag,
                                            "Read " + dataModelList.size() + " saved data model(s) from disk");

                                    List<NativeDataModel> sdkDataModels = new ArrayList<>();

                                    for (CachedAd savedModel : dataModelList) {
                                        // Each saved entry is the wrapper written by persistCache:
                                        // a JSON object whose "pubContent" string holds the ad
                                        // JSON. Entries that fail to parse, and models that are
                                        // not valid, are skipped one by one, so one bad entry does
                                        // not drop the rest.
                                        try {
                                            // Load persisted ad content from the saved JSON
                                            String savedPubContent = new JSONObject(savedModel.getContent()).
                                                    getString("pubContent").trim();

                                            NativeDataModel dataModel = new NativeDataModel(new JSONObject(savedPubContent),
                                                    model.getAdConfig().getRenderingConfig(), null);

                                            if (dataModel.isValid()) {
                                                sdkDataModels.add(dataModel);
                                            }
                                        } catch (JSONException exception) {
                                            // Add nothing on error
                                        }
                                    }

                                    // startCache puts the list for this key before calling start,
                                    // so it exists unless persistCache has removed the key. A
                                    // missing list is handled by the catch below. The list's lock
                                    // keeps a poll on the main thread out meanwhile.
                                    synchronized (cache.cachedDataModels.get(key)) {
                                        cache.cachedDataModels.get(key).addAll(sdkDataModels);
                                    }
                                }

                                // If there's nothing in the cache on start up, initiate request
                                if (cache.cachedDataModels.get(key).isEmpty() && cache.networkAvailable) {
                                    // A load is only worth starting with an empty list and a
                                    // network. It is posted to the main thread rather than called
                                    // from this worker thread.
                                    requestAdOnMain(cache, key);
                                } else {
                                    // Notify listeners on load if any ad content is ready
                                    notifyAdReady(cache, key);
                                }
                            } catch (final Exception exception) {
                                // Any failure in the disk pass ends up here. The message plus ""
                                // turns a null message into the text "null" for the telemetry map.
                                // If telemetry itself throws, the error is only logged.
                                try {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("type", "GenericException");
                                    params.put("message", exception.getMessage() + "");
                                    TelemetryComponent.getInstance().submitEvent("ads", "ExceptionCaught", params);
                                } catch (Exception e) {
                                    Logger.log(INTERNAL, logTag, "Error in submitting telemetry event : ("
                                            + exception.getMessage() + ")");
                                }
                                Logger.log(INTERNAL, logTag, exception.getMessage());
                            }
                        }
                    }).start();
                }
            }

            // Resets retryCount before requesting, so each fresh start gets the full MAX_RETRIES
            // budget no matter how earlier keys failed.
            private void requestAdOnMain(final ActivityAdCache cache, final CacheKey key) {
                // Ensure request is made on the UI thread
                Handler mainHandler = new Handler(Looper.getMainLooper());

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            cache.retryCount = 0;
                            requestAd(cache, key);
                        } catch (final Exception exception) {
                            try {
                                Map<String, String> params = new HashMap<>();
                                params.put("type", "GenericException");
                                params.put("message", exception.getMessage() + "");
                                TelemetryComponent.getInstance().submitEvent("ads", "ExceptionCaught", params);
                            } catch (Exception e) {
                                Logger.log(INTERNAL, logTag, "Error in submitting telemetry event : ("
                                        + exception.getMessage() + ")");
                            }
                            Logger.log(INTERNAL, logTag, exception.getMessage());
                        }
                    }
                });
            }

            // Posts a success result with NO_ERROR to the key's listener on the main thread. It
            // does nothing if no listener was registered, if persistCache removed it, or if the
            // weak reference was cleared.
            private void notifyAdReady(final ActivityAdCache cache, final CacheKey key) {
                // Ensure callbacks are always invoked on the UI thread
                Handler mainHandler = new Handler(Looper.getMainLooper());

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Notify listener of ad availability
                            WeakReference<LoadListener> loadListener =
                                    cache.loadListeners.get(key);

                            if (loadListener != null) {
                                LoadListener listener = loadListener.get();

                                if (listener != null) {
                                    listener.onAdLoadResult(true,
                                            new AdRequestStatus(AdRequestStatus.StatusCode.NO_ERROR));
                                }
                            }
                        } catch (final Exception exception) {
                            try {
                                Map<String, String> params = new HashMap<>();
                                params.put("type", "GenericException");
                                params.put("message", exception.getMessage() + "");
                                TelemetryComponent.getInstance().submitEvent("ads", "ExceptionCaught", params);
                            } catch (Exception e) {
                                Logger.log(INTERNAL, logTag, "Error in submitting telemetry event : ("
                                        + exception.getMessage() + ")");
                            }
                            Logger.log(INTERNAL, logTag, exception.getMessage());
                        }
                    }
                });
            }

            // Starting again from STARTED re-runs enterState for the new key. This reloads from
            // disk and requests for that key too.
            @Override
            void start(ActivityAdCache cache, CacheKey key) {
                STARTED.enterState(cache, key);
            }

            @Override
            void stop(ActivityAdCache cache, CacheKey key) {
                STOPPED.enterState(cache, key);
            }

            @Override
            void destroy(ActivityAdCache cache, CacheKey key) {
                DESTROYED.enterState(cache, key);
            }

            // Reached on start, through requestAdOnMain, and from scheduled replenish runs. An
            // empty list triggers model.loadAd, whose outcome comes back through onAdLoadSucceeded
            // or onAdLoadFailed. A non-empty list calls serveCachedAd, a no-op in STARTED, so the
            // cache only grows when it is empty.
            @Override
            void requestAd(ActivityAdCache cache, @Nullable CacheKey key) {
                if (key != null) {
                    StrandsAdUnit model = key.adModel;

                    // A missing list means the key was never started or has already been
                    // persisted. In that case no load is started.
                    if (cache.cachedDataModels.get(key) != null) {
                        if (cache.cachedDataModels.get(key).isEmpty()) {
                            // Request a fresh ad from the ad unit
                            model.loadAd();
                        } else {
                            Logger.log(INTERNAL, logTag, "Serving ad already in cache");
                            serveCachedAd(cache);
                        }
                    }
                }
            }

            // Removes the oldest model for the key, turns it into an inline container, hands the
            // container to the ad unit and calls onAdReady. It then schedules an immediate
            // replenish with a delay of 0 that is not counted as a retry. The replenish is
            // scheduled even when nothing was served, so an empty cache starts loading on the
            // poll.
            @Override
            NativeAdContainer pollAd(final ActivityAdCache cache, @Nullable final CacheKey key) {
                NativeAdContainer adContainer = null;

                if (key != null) {
                    StrandsAdUnit model = key.adModel;

                    // The size check happens before taking the lock. Context null or an empty list
                    // returns null but still falls through to the replenish below.
                    if (model.getContext() != null && cache.cachedDataModels.get(key).size() > 0) {
                        // Serve from the cache on a poll, under the lock the loading thread adds with
                        synchronized (cache.cachedDataModels.get(key)) {
                            Iterator<NativeDataModel> iter = cache.cachedDataModels.get(key).iterator();

                            // Only one model is taken per poll. LinkedList iteration starts at the
                            // oldest added element, so content is served first in, first out.
                            if (iter.hasNext()) {
                                NativeDataModel dataModel = iter.next();

                                adContainer = NativeAdContainer.Factory.create(model.getContext(),
                                        new AdContainer.RenderingProperties(
                                                AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_INLINE),
                                        dataModel, model.getImpressionId(), model.getCreativeId(),
                                        model.getAdMetaInfo() != null && model.getAdMetaInfo().isEnabled(),
                                        model.getAdMetaInfo() == null ? null : model.getAdMetaInfo().getName(),
                                        model.getAdMetaInfo() == null ? null : model.getAdMetaInfo().getParams());

                                // A null container from the factory is reported as
                                // "DataModelValidationFailed". The model is still removed below,
                                // so a model that cannot be built is never retried.
                                if (adContainer == null) {
                                    model.reportError("DataModelValidationFailed");
                                } else {
                                    // Update the ad unit on success
                                    model.setAdContainer(adContainer);

                                    // Notify listener of ad availability
                                    WeakReference<LoadListener> loadListener =
                                            cache.loadListeners.get(key);

                                    if (loadListener != null) {
                                        LoadListener listener = loadListener.get();

                                        if (listener != null) {
                                            listener.onAdReady();
                                        }
                                    }
                                }

                                // Removal happens under the lock whether or not the container was
                                // built. Each poll therefore shrinks the list by exactly one when
                                // it is non-empty.
                                iter.remove();
                            }
                        }
                    }

                    // Try and replenish
                    scheduleReplenish(cache, key, 0, false);
                }

                return adContainer;
            }

            // Called once the response has been parsed as JSON. A worker thread builds and
            // validates the data model, points video assets at locally stored media, and appends
            // the model under the list lock. It then resets retryCount and posts onAdLoadResult to
            // the listener on the main thread. An invalid model posts a failure with
            // INTERNAL_ERROR instead.
            @Override
            void onAdLoadSucceeded(final ActivityAdCache cache, final CacheKey key, final AdUnit adModel, final JSONObject adResponse) {
                if (key != null && adModel != null && adResponse != null) {
                    // Offload the work to a background thread
                    new Thread(new Runnable() {
                        // The handler is bound to the main looper, so both results are delivered
                        // on the main thread even though this runnable runs on a worker thread.
                        Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void run() {
                            // Construct the data model
                            final NativeDataModel dataModel =
                                    new NativeDataModel(adResponse, adModel.getAdConfig().getRenderingConfig(), null);

                            // If the key was persisted while the model was being built, the valid
                            // model is dropped without any listener call.
                            if (dataModel.isValid()) {
                                // Skip if the key is no longer cached
                                if (cache.cachedDataModels.get(key) != null) {
                                    List<NativeDataModel> modelList = cache.cachedDataModels.get(key);
                                    List<? extends NativeAsset> videoAssets =
                                            dataModel.getAssetsOfType(NativeAsset.AssetType.ASSET_TYPE_VIDEO);

                                    // Every asset of video type is cast to NativeVideoAsset. Its
                                    // media URL is looked up in AssetStore and the cached location
                                    // is set on the video model, so playback uses the stored file.
                                    for (NativeAsset videoAsset : videoAssets) {
                                        NativeVideoAsset videoNativeAsset =
                                                (NativeVideoAsset) videoAsset;

                                        String fileName =
                                                videoNativeAsset.getVideoModel().getMediaUrl();

                                        MediaAsset asset =
                                                AssetStore.getInstance().getAsset(fileName);

                                        videoNativeAsset.getVideoModel().setCachedMedia(asset.getLocation());
                                    }

                                    // This uses the same lock that pollAd and the STARTED disk
                                    // reload use on this list, so an append never interleaves with
                                    // a poll's iterate-and-remove.
                                    synchronized (modelList) {
                                        modelList.add(dataModel);
                                    }

                                    // A success clears the failure count, so later failures get
                                    // the full ten-attempt budget again.
                                    cache.retryCount = 0;

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Notify listener of ad availability
                                            WeakReference<LoadListener> weakListener =
                                                    cache.loadListeners.get(key);

                                            if (weakListener != null) {
                                                LoadListener listener = weakListener.get();

                                                if (listener != null) {
                                                    listener.onAdLoadResult(true,
                                                            new AdRequestStatus(AdRequestStatus.StatusCode.NO_ERROR));
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Notify listener that no ad was cached
                                        WeakReference<LoadListener> weakListener =
                                                cache.loadListeners.get(key);

                                        if (weakListener != null) {
                                            LoadListener listener = weakListener.get();

                                            if (listener != null) {
                                                listener.onAdLoadResult(false,
                                                        new AdRequestStatus(AdRequestStatus.StatusCode.INTERNAL_ERROR));
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }

            // STARTED does nothing when the list already holds content. requestAd therefore issues
            // no load until polls empty the list.
            @Override
            void serveCachedAd(final ActivityAdCache cache) {
                // No-op
            }

            // Counts the failure against the counter shared by all keys of this cache. Example:
            // after nine earlier failures, retryCount becomes 10. That equals MAX_RETRIES, so the
            // failing status goes straight to the key's listener. Below 10, a retry is scheduled
            // after getRetryDelay.
            @Override
            void onAdLoadFailed(final ActivityAdCache cache, final CacheKey key, AdUnit adModel, AdRequestStatus adRequestStatus) {
                if (key != null && adModel != null) {
                    // Attempt to replenish the cache
                    cache.retryCount++;

                    if (cache.retryCount >= MAX_RETRIES) {
                        Logger.log(INTERNAL, logTag, "Exhausted retries for ad response; giving up");

                        WeakReference<LoadListener> listener = cache.loadListeners.get(key);

                        if (listener != null) {
                            LoadListener loadListener = listener.get();

                            if (loadListener != null) {
                                loadListener.onAdLoadResult(false, adRequestStatus);
                            }
                        }
                    } else {
                        // isRetry is true here, and scheduleReplenish posts it only while
                        // retryCount is below MAX_RETRIES. That condition already holds in this
                        // branch.
                        scheduleReplenish(cache, key, cache.getRetryDelay(), true);
                    }
                }
            }

            // Losing focus moves the cache to PAUSED. PAUSED's enterState clears every pending
            // runnable on mainHandler, which cancels queued replenishes and retries. Gaining focus
            // while STARTED needs no action.
            @Override
            void onFocusChanged(ActivityAdCache cache, boolean activityInFocus) {
                if (!activityInFocus) {
                    // Pause the cache if activity goes to background
                    PAUSED.enterState(cache, null);

                    Logger.log(INTERNAL, logTag, "App went to background; stopping cache replenish handler");
                }
            }

            // Same as losing focus. Losing the network pauses the cache and cancels its pending
            // handler work.
            @Override
            void onNetworkChanged(ActivityAdCache cache, boolean networkAvailable) {
                if (!networkAvailable) {
                    // Pause the cache if network is lost
                    PAUSED.enterState(cache, null);

                    Logger.log(INTERNAL, logTag, "Connectivity lost; stopping cache replenish handler");
                }
            }

            // Posts onto cache.mainHandler so that resetRetries can cancel the request. Non-retry
            // requests are always posted; retries only while the count is below MAX_RETRIES. When
            // the runnable fires, it calls requestAd on whatever state is current at that moment.
            // Every constant other than STARTED inherits a no-op there, so a late run in another
            // state does nothing.
            @Override
            void scheduleReplenish(final ActivityAdCache cache, final CacheKey key, long delayMillis, boolean isRetry) {
                if (!isRetry || cache.retryCount < MAX_RETRIES) {
                    // Replenish cache if the activity is in focus and network is available
                    cache.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                cache.state.requestAd(cache, key);
                            } catch (final Exception exception) {
                                try {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("type", "GenericException");
                                    params.put("message", exception.getMessage() + "");
                                    TelemetryComponent.getInstance().submitEvent("ads", "ExceptionCaught", params);
                                } catch (Exception e) {
                                    Logger.log(INTERNAL, logTag, "Error in submitting telemetry event : ("
                                            + exception.getMessage() + ")");
                                }
                                Logger.log(INTERNAL, logTag, exception.getMessage());
                            }
                        }
                    }, delayMillis);
                }
            }
        },

        /**
         * Entered when focus or network is lost, or when start is called without both. Clearing
         * pending handler work and retries stops all refilling. Polls still serve whatever is
         * cached. start is not overridden, so startCache while PAUSED creates the key's list but
         * loads nothing for it.
         */
        PAUSED("Paused") {
            @Override
            void enterState(ActivityAdCache cache, CacheKey key) {
                Logger.log(INTERNAL, logTag, "Entering state:" + toString());
                cache.state = PAUSED;
                cache.resetRetries();
            }

            // Same serving logic as STARTED, minus the replenish at the end. A paused cache
            // therefore drains without starting new loads.
            @Override
            NativeAdContainer pollAd(ActivityAdCache cache, @Nullable CacheKey key) {
                NativeAdContainer adContainer = null;

                if (key != null) {
                    StrandsAdUnit model = key.adModel;

                    if (model.getContext() != null && cache.cachedDataModels.get(key).size() > 0) {
                        // Serve from the cache on a poll, under the lock the loading thread adds with
                        synchronized (cache.cachedDataModels.get(key)) {
                            Iterator<NativeDataModel> iter = cache.cachedDataModels.get(key).iterator();

                            if (iter.hasNext()) {
                                NativeDataModel dataModel = iter.next();

                                adContainer = NativeAdContainer.Factory.create(model.getContext(),
                                        new AdContainer.RenderingProperties(
                                                AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_INLINE),
                                        dataModel, model.getImpressionId(), model.getCreativeId(),
                                        model.getAdMetaInfo() != null && model.getAdMetaInfo().isEnabled(),
                                        model.getAdMetaInfo() == null ? null : model.getAdMetaInfo().getName(),
                                        model.getAdMetaInfo() == null ? null : model.getAdMetaInfo().getParams());

                                if (adContainer == null) {
                                    model.reportError("DataModelValidationFailed");
                                } else {
                                    // Update the ad unit on success
                                    model.setAdContainer(adContainer);

                                    // Notify listener of ad availability
                                    WeakReference<LoadListener> loadListener =
                                            cache.loadListeners.get(key);

                                    if (loadListener != null) {
                                        LoadListener listener = loadListener.get();

                                        if (listener != null) {
                                            listener.onAdReady();
                                        }
                                    }
                                }

                                iter.remove();
                            }
                        }
                    }
                }

                return adContainer;
            }

            @Override
            void stop(ActivityAdCache cache, CacheKey key) {
                STOPPED.enterState(cache, key);
            }

            @Override
            void destroy(ActivityAdCache cache, CacheKey key) {
                DESTROYED.enterState(cache, key);
            }

            // Resumes only when the network is also up. Entering STARTED with a null key changes
            // the state but does not start any load.
            @Override
            void onFocusChanged(ActivityAdCache cache, boolean activityInFocus) {
                Logger.log(INTERNAL, logTag, "Activity in focus:" + activityInFocus);
                if (activityInFocus && cache.networkAvailable) {
                    // Activity back in focus and network is available
                    STARTED.enterState(cache, null);
                }
            }

            // The mirror of onFocusChanged. The network coming back resumes only if the activity
            // is in focus.
            @Override
            void onNetworkChanged(ActivityAdCache cache, boolean networkAvailable) {
                Logger.log(INTERNAL, logTag, "Network available:" + networkAvailable);
                if (networkAvailable && cache.activityInFocus) {
                    // Network is back and activity is in focus
                    STARTED.enterState(cache, null);
                }
            }
        },

        /**
         * The initial state, set by the constructors. stop is not overridden, so stopping again
         * just logs.
         */
        STOPPED("Stopped") {
            @Override
            void enterState(ActivityAdCache cache, CacheKey key) {
                Logger.log(INTERNAL, logTag, "Entering state:" + toString());
                cache.state = STOPPED;
                cache.resetRetries();
            }

            @Override
            void start(ActivityAdCache cache, CacheKey key) {
                // Both flags come from the constructor and the latest callbacks. They decide
                // whether start runs the full STARTED path for this key or just parks in PAUSED.
                if (cache.activityInFocus && cache.networkAvailable) {
                    // Cache starts on activity lifecycle start
                    STARTED.enterState(cache, key);
                } else {
                    // PAUSED's enterState ignores the key. Nothing is reloaded from disk or
                    // requested for it until the cache resumes.
                    PAUSED.enterState(cache, key);
                }
            }

            @Override
            void destroy(ActivityAdCache cache, CacheKey key) {
                DESTROYED.enterState(cache, key);
            }
        },

        /**
         * Terminal state. Unregistering here stops focus and network callbacks, and no state
         * transition leads out of DESTROYED. The cache leaves the activity map, so the activity's
         * next getInstance makes a new one.
         */
        DESTROYED("Destroyed") {
            @Override
            void enterState(ActivityAdCache cache, CacheKey key) {
                Logger.log(INTERNAL, logTag, "Entering state:" + toString());
                cache.state = DESTROYED;
                activityInstances.remove(cache.activityRef.get());
                // After unregistering, no focus or network callbacks arrive, so nothing can move
                // the cache out of DESTROYED. resetRetries then drops any pending handler work.
                cache.unregisterListeners();
                cache.resetRetries();
            }
        };

        /**
         * Readable name used by toString, which the log messages print.
         */
        private String label;

        CacheState(String label) {
            this.label = label;
        }

        /**
         * Default for states with no start transition: log the current state and stay put. The
         * stop and destroy defaults below work the same way.
         */
        void start(ActivityAdCache cache, CacheKey key) {
            Logger.log(INTERNAL, logTag, "Cannot be started from current state:" +
                    cache.state.toString());
        }

        void stop(ActivityAdCache cache, CacheKey key) {
            Logger.log(INTERNAL, logTag, "Cannot be stopped from current state:" +
                    cache.state.toString());
        }

        void destroy(ActivityAdCache cache, CacheKey key) {
            Logger.log(INTERNAL, logTag, "Cannot be destroyed from current state:" +
                    cache.state.toString());
        }

        /**
         * Default for every state except STARTED, so scheduled or direct requests are ignored
         * elsewhere.
         */
        void requestAd(ActivityAdCache cache, CacheKey key) {
            // No-op
        }

        /**
         * STOPPED and DESTROYED inherit this, so getNextAd returns null in them.
         */
        NativeAdContainer pollAd(ActivityAdCache cache, CacheKey key) {
            return null;
        }

        abstract void enterState(ActivityAdCache cache, CacheKey key);

        void onAdLoadSucceeded(ActivityAdCache cache, CacheKey key, AdUnit adModel, JSONObject adResponse) {
            // No-op
        }

        void serveCachedAd(ActivityAdCache cache) {
            // No-op
        }

        /**
         * Load failures outside STARTED are only logged. They do not change retryCount or reach
         * the listener.
         */
        void onAdLoadFailed(ActivityAdCache cache, CacheKey key, AdUnit adModel, AdRequestStatus adRequestStatus) {
            Logger.log(INTERNAL, logTag, "AdLoad failed not handled for state:" + cache.state.toString());
        }

        void onFocusChanged(ActivityAdCache cache, boolean activityInFocus) {
            // No-op
        }

        void onNetworkChanged(ActivityAdCache cache, boolean networkAvailable) {
            // No-op
        }

        /**
         * Only STARTED schedules refills. Every other state drops them.
         */
        void scheduleReplenish(ActivityAdCache cache, CacheKey key, long delayMillis, boolean isRetry) {

        }

        @Override
        public String toString() {
            return this.label;
        }
    }

    /**
     * Declares no equals or hashCode, so map lookups use object identity. Callers must pass back
     * the exact object returned by createCacheKey; a new key with equal fields will not match.
     */
    static final class CacheKey {
        final int count;

        final long adFetchTimestamp;

        /**
         * The ad unit created for this key. Load callbacks find their key by comparing against
         * this field.
         */
        final StrandsAdUnit adModel;

        CacheKey(int count, long adFetchTimestamp, StrandsAdUnit adModel) {
            this.count = count;
            this.adFetchTimestamp = adFetchTimestamp;
            this.adModel = adModel;
        }
    }

    /**
     * onAdLoadResult reports whether loading content into the cache succeeded. onAdReady fires
     * after a poll has produced a container and set it on the ad unit.
     */
    interface LoadListener {
        void onAdLoadResult(boolean success, AdRequestStatus adRequestStatus);

        void onAdReady();
    }

    /**
     * Failure count at which onAdLoadFailed stops retrying and reports the error to the listener.
     */
    private final static int MAX_RETRIES = 10;

    /**
     * A handler to replenish the cache after a stipulated period
     */
    @NonNull
    private final Handler mainHandler;

    /**
     * The current, last known state of the cache
     */
    @NonNull
    private CacheState state;

    /**
     * One counter shared by every key of this cache. It is zeroed by resetRetries, by a successful
     * load and by requestAdOnMain.
     */
    private int retryCount = 0;

    /**
     * Held weakly so the cache, which lives in a static map, does not keep the activity alive.
     */
    @NonNull
    private final WeakReference<Activity> activityRef;

    /**
     * Updated by onFocusChanged before the state is asked to act. STOPPED.start and
     * PAUSED.onNetworkChanged read it to decide on resuming.
     */
    private boolean activityInFocus;

    /**
     * Initialised from NetworkUtils and then kept current by onNetworkChanged. Read when starting
     * from STOPPED and when resuming from PAUSED.
     */
    private boolean networkAvailable;

    /**
     * The context must be an Activity, because a new cache casts it on creation and on insertion
     * into the map. A context that is not an activity throws ClassCastException there.
     */
    public static ActivityAdCache getInstance(@NonNull Context context) {
        // Create the ActivityAdCache instance

        ActivityAdCache adCache = activityInstances.get(context);

        if (adCache == null) {
            adCache = new ActivityAdCache(context);
            activityInstances.put((Activity) context, adCache);
        }

        return adCache;
    }

    /**
     * Returns the existing cache for the activity or creates and stores one. Repeated calls with
     * the same activity share one instance and one state.
     */
    public static ActivityAdCache getInstance(@NonNull Activity activity) {
        // Create the ActivityAdCache instance

        ActivityAdCache adCache = activityInstances.get(activity);

        if (adCache == null) {
            adCache = new ActivityAdCache(activity);
            activityInstances.put(activity, adCache);
        }

        return adCache;
    }

    /**
     * Assumes the activity is in focus and reads the current network state. It enters STOPPED,
     * which also empties the new handler's queue and zeroes the count. It registers for callbacks
     * last, once all fields are set.
     */
    private ActivityAdCache(@NonNull Activity activity) {
        activityRef = new WeakReference<>(activity);

        mainHandler = new Handler(activity.getMainLooper());

        networkAvailable = NetworkUtils.isNetworkAvailable();
        activityInFocus = true;

        // The field is set directly because every callback reads state. enterState then runs
        // STOPPED's own entry steps.
        state = CacheState.STOPPED;
        CacheState.STOPPED.enterState(this, null);

        // Register for focus and connectivity callbacks
        registerListeners();
    }

    /**
     * Same setup as the Activity constructor. The context is cast to Activity for the weak
     * reference.
     */
    @Deprecated
    private ActivityAdCache(@NonNull Context context) {
        activityRef = new WeakReference<>((Activity) context);

        mainHandler = new Handler(context.getMainLooper());

        networkAvailable = NetworkUtils.isNetworkAvailable();
        activityInFocus = true;

        state = CacheState.STOPPED;
        CacheState.STOPPED.enterState(this, null);

        // Register for focus and connectivity callbacks
        registerListeners();
    }

    /**
     * Creates a CacheKey from ad request data
     */
    public CacheKey createCacheKey(int count, long adFetchTimestamp,
                                   @NonNull PlacementData.StrandsPlacement placementModel, @Nullable LoadListener loadListener) {

        Integer[] ids = null;

        // Copies the placement's positions into an Integer array for the ad unit. An empty list
        // yields a zero-length array rather than null.
        if (placementModel.getPositions().size() == 0) {
            ids = new Integer[0];
        } else {
            ids = new Integer[placementModel.getPositions().size()];
            placementModel.getPositions().toArray(ids);
        }

        // Create an ad unit with supplied info
        StrandsAdUnit model = new StrandsAdUnit(activityRef.get(),
                adFetchTimestamp, ids, this);

        // The key wraps a new StrandsAdUnit that reports back to this cache, so its load results
        // return through onAdLoadSucceeded and onAdLoadFailed.
        CacheKey key = new CacheKey(count, adFetchTimestamp, model);

        // Store the listener
        if (loadListener != null) {
            // Only non-null listeners are stored, and only weakly. The caller must keep its own
            // strong reference or callbacks silently stop. Keys without a listener do not count
            // toward the isEmpty check in persistCache.
            loadListeners.put(key, new WeakReference<>(loadListener));
        }

        return key;
    }

    /**
     * Starts the cache for a specific request
     *
     * @param key The cache key of the ad unit to start
     */
    public void startCache(CacheKey key) {
        // The put must come before start, because STARTED's worker thread reads this list. put
        // replaces any list already stored for the same key, discarding its models.
        cachedDataModels.put(key, new LinkedList<NativeDataModel>());
        state.start(this, key);
    }

    /**
     * Stops the cache for a specific request
     *
     * @param key The cache key of the ad unit to stop
     */
    public void stopCache(CacheKey key) {
        // STARTED and PAUSED go to STOPPED, which cancels pending handler work. The key's cached
        // list stays in place.
        state.stop(this, key);
    }

    /**
     * Retrieves the next ad container with content based on the request
     *
     * @param key The key to match the ad unit with
     * @return An ad container on success, null otherwise
     */
    @Nullable
    public NativeAdContainer getNextAd(@NonNull CacheKey key) {
        // Only STARTED and PAUSED serve content. Other states return null.
        return state.pollAd(this, key);
    }

    /**
     * Persists the remaining ad content for the request and releases it
     *
     * @param key The key to match the ad unit with
     */
    public void persistCache(@NonNull CacheKey key) {
        // Dereference from local if not referenced by cache
        final StrandsAdUnit adModel = key.adModel;
        // Taking the list and listener out of the maps first means a load finishing later finds no
        // list and drops its model. No further callbacks reach this key's listener.
        List<NativeDataModel> cacheList = cachedDataModels.remove(key);
        loadListeners.remove(key);

        final List<CachedAd> storedModels = new ArrayList<>();

        // The lock keeps a worker thread that still holds this list from appending while the
        // models are copied out.
        synchronized (cacheList) {
            // Create data models from remaining contents; suppress exceptions
            for (NativeDataModel model : cacheList) {
                JSONObject jsonObject = new JSONObject();

                try {
                    // The wrapper format is what STARTED's disk reload parses back, with the
                    // model's JSON stored as a string under "pubContent".
                    jsonObject.put("markupType", "json");
                    jsonObject.put("pubContent", model.getJson().toString());

                    CachedAd persistedModel = CachedAd.Factory.create(jsonObject, adModel.getPlacementId(),
                            adModel.getAdType(), adModel.getAdSize(), adModel.getImpressionId(),
                            adModel.getCreativeId());

                    // Models the factory cannot turn into a CachedAd are left out of what gets
                    // saved.
                    if (persistedModel != null) {
                        storedModels.add(persistedModel);
                    }
                } catch (JSONException exception) {
                    // Add nothing on error
                }
            }
        }

        // The list is emptied only after its contents are copied to storedModels. Any code still
        // holding the list then sees it as empty.
        cacheList.clear();

        // Store the matching metadata on a background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The expiry window comes from the cache config for this ad type. Inserting on
                    // a worker thread keeps disk work off the caller's thread.
                    long adExpiryWindow = adModel.getAdConfig().getCacheConfig(adModel.getAdType()).getExpiryWindow();
                    AdStore.getInstance().insertAds(storedModels,
                            adExpiryWindow, adModel.getAdType());

                    // Log the number of ads persisted
                    if (storedModels.size() > 0) {
                        Logger.log(INTERNAL, logTag, "Stored " +
                                storedModels.size() + " data model(s) to disk");
                    }

                    storedModels.clear();

                    // Destroy the ad unit on the main thread
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The ad unit is destroyed only after its remaining content has been
                            // stored, and on the main thread.
                            adModel.destroy();
                        }
                    });
                } catch (final Exception exception) {
                    try {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "GenericException");
                        params.put("message", exception.getMessage() + "");
                        TelemetryComponent.getInstance().submitEvent("ads", "ExceptionCaught", params);
                    } catch (Exception e) {
                        Logger.log(INTERNAL, logTag, "Error in submitting telemetry event : ("
                                + exception.getMessage() + ")");
                    }
                    Logger.log(INTERNAL, logTag, exception.getMessage());
                }
            }
        }).start();

        // The cache is destroyed only when no key still has a registered listener. Example: with
        // keys A and B both holding listeners, persisting A leaves B, so the cache keeps running;
        // persisting B empties the map and the state's destroy is called.
        if (loadListeners.isEmpty()) {
            state.destroy(this, key);
        }
    }

    /**
     * Sets the ad meta params based on the ad unit for the specified CacheKey
     *
     * @param key The CacheKey in question
     * @param adMeta Params to set for the specified CacheKey
     */
    public void setAdParams(@NonNull CacheKey key, Map<String, String> adMeta) {
        key.adModel.setAdParams(adMeta);
    }

    public void setAdContent(@NonNull CacheKey key, String adContent) {
        key.adModel.setAdContent(adContent);
    }

    /**
     * Returns the strands config for the current ad unit
     *
     * @param key The CacheKey in question
     * @return The strands config
     */
    public AdConfig.StrandsConfig getAdConfig(@NonNull CacheKey key) {
        // Reads the strands section of the ad unit's config. It is not cached here.
        return key.adModel.getAdConfig().getStrandsConfig();
    }

    @Override
    public void onAdFetchCompleted(AdUnit adModel, boolean success) {
        // Not required; no implementation
    }

    @Override
    public void onAdReceived() {
        // Not required; no implementation
    }

    /**
     * Called by an ad unit when its response arrives. Only "inlban" responses are handled; other
     * types and unparsable responses are passed to onAdLoadFailed below as failed loads.
     */
    @Override
    public void onAdLoadSucceeded(AdUnit adModel) {
        // Only "inlban" responses are handled. Other types, and unparsable responses, are handed to
        // onAdLoadFailed below as failed loads of this ad unit.
        if ("inlban".equals(adModel.getAdType())) {
            try {
                StrandsAdUnit model = (StrandsAdUnit) adModel;

                // Results from destroyed ad units are ignored, as are results whose key has
                // already left the map through persistCache.
                if (!model.isDestroyed()) {
                    final JSONObject contentObject = new JSONObject(adModel.getResponseContent());

                    CacheKey key = null;

                    // Finds the key by a linear scan of the started keys, comparing each key's ad
                    // unit with the one that reported. The cost grows with the number of live
                    // keys.
                    for (CacheKey adKey : cachedDataModels.keySet()) {
                        if (adKey.adModel.equals(adModel)) {
                            key = adKey;
                            break;
                        }
                    }

                    if (key != null) {
                        state.onAdLoadSucceeded(this, key, model, contentObject);
                    }
                }
            } catch (JSONException exception) {
                onAdLoadFailed(adModel, new AdRequestStatus(AdRequestStatus.StatusCode.INTERNAL_ERROR));
            }
        } else {
            onAdLoadFailed(adModel, new AdRequestStatus(AdRequestStatus.StatusCode.INTERNAL_ERROR));
        }
    }

    /**
     * Finds the reporting unit's key the same way as onAdLoadSucceeded and hands the failure to
     * the current state. Non-inline types and destroyed units are ignored. Any exception here is
     * logged rather than thrown back into the ad unit.
     */
    @Override
    public void onAdLoadFailed(AdUnit adModel, AdRequestStatus adRequestStatus) {
        final boolean isInline = "inlban".equals(adModel.getAdType());

        try {
            if (isInline) {
                final StrandsAdUnit model = (StrandsAdUnit) adModel;

                if (!model.isDestroyed()) {
                    CacheKey key = null;

                    for (CacheKey adKey : cachedDataModels.keySet()) {
                        if (adKey.adModel.equals(adModel)) {
                            key = adKey;
                            break;
                        }
                    }

                    if (key != null) {
                        state.onAdLoadFailed(this, key, model, adRequestStatus);
                    }
                }
            }
        } catch (Exception exception) {
            Logger.log(INTERNAL, logTag,
                    "SDK encountered unexpected error in handling the onAdLoadFailed event; " +
                            exception.getMessage());
        }
    }

    @Override
    public void onAdWillDisplay() {
        // Not required; no implementation
    }

    @Override
    public void onAdDisplayed() {
        // Not required; no implementation
    }

    @Override
    public void onAdDismissed() {
        // Not required; no implementation
    }

    @Override
    public void onAdDisplayFailed() {
        // Not required; no implementation
    }

    @Override
    public void onAdInteraction(Map<Object, Object> adInteractionParams) {
        // Not required; no implementation
    }

    @Override
    public void onUserLeftApplication() {
        // Not required; no implementation
    }

    @Override
    public void onAdRewardActionCompleted(Map<Object, Object> rewardActionParams) {
        // Not required; no implementation
    }

    @Override
    public void onAdImpressed() {
        // Not required; no implementation
    }

    /**
     * The flag is stored before dispatch so any transition taken reads the new value. Errors from
     * the state are logged, plus a generic debug message under its own tag.
     */
    @Override
    public void onFocusChanged(boolean activityInFocus) {
        this.activityInFocus = activityInFocus;

        try {
            state.onFocusChanged(this, activityInFocus);
        } catch (Exception exception) {
            Logger.log(INTERNAL, logTag,
                    "Encountered unexpected error in the onFocusChanged handler: "
                            + exception.getMessage());

            Logger.log(
                    DEBUG,
                    "InMobi Native Strands",
                    "SDK encountered an unexpected error"
            );
        }
    }

    /**
     * The flag is updated before the state acts, matching onFocusChanged. Exceptions from the
     * state are not caught here.
     */
    @Override
    public void onNetworkChanged(boolean available) {
        networkAvailable = available;
        state.onNetworkChanged(this, available);
    }

    /**
     * Registers listeners for focus and connectivity changes
     */
    private void registerListeners() {
        // Listen on activity focus changes
        ApplicationFocusChangeObserver.getInstance().addListener(this);

        // Listen on connectivity changes
        SystemBroadcastObserver.getInstance().addListener(ConnectivityManager.CONNECTIVITY_ACTION, this);
    }

    /**
     * Unregister listeners for focus and connectivity changes
     */
    private void unregisterListeners() {
        // No longer listen on activity focus changes
        ApplicationFocusChangeObserver.getInstance().removeListener(this);

        // No longer listen on connectivity changes
        SystemBroadcastObserver.getInstance().removeListener(this, ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Resets internal state
     */
    void resetRetries() {
        // Removes every pending runnable posted through mainHandler, including delayed replenishes
        // and retries. Posts made through other Handler instances, such as those in
        // requestAdOnMain and notifyAdReady, are not affected.
        mainHandler.removeCallbacksAndMessages(null);
        // Zeroing here gives the next start a full MAX_RETRIES budget after any pause, stop or
        // destroy.
        retryCount = 0;
    }
}
