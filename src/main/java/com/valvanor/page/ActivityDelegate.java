/*
 * Lifecycle hooks that mirror the activity callbacks, which a page receives through
 * UIPatternActivity.
 */
package com.valvanor.page;

/**
 * Callbacks UIPatternActivity forwards. init runs when the delegate is set, after the content
 * view.
 */
public interface ActivityDelegate {
    void init();

    void onPostCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
