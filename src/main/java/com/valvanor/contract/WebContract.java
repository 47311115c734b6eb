/*
 * Two methods: the url to show and a callback for load errors.
 */
package com.valvanor.contract;

/**
 * A web page: the url to load, and where a failed main-frame load is reported.
 */
public interface WebContract extends PageContract {
    String getUrl();

    void onLoadError(String description);
}
