/*
 * Interface with two callbacks, onFirstEvent and onRequestFailed, that take no arguments and
 * return nothing.
 */
package com.loopeer.android.apps.didacall.listener;

public interface DualEventListener {
    void onFirstEvent();
    void onRequestFailed();
}
