package com.loopeer.android.apps.didacall.listener;

/**
 * Generic interface for an int getter.
 */
public interface IntProvider {
    /**
     * Same shape as StringProvider, but it returns an int count.
     */
    public int getCount();
}
