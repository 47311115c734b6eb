package com.loopeer.android.apps.didacall.listener;

/**
 * Generic interface for an int getter.
 */
public interface IntProvider {
    /**
     * The id of the container that the status view is bound to.
     */
    public int getContainerId();
}
