package com.loopeer.android.apps.didacall.listener;

/**
 * Generic interface for a string getter.
 */
public interface StringProvider {
    /**
     * Implementations decide whether the result may be null or empty.
     */
    public String getText();
}
