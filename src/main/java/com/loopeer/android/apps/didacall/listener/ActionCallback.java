/*
 * Callback interface with one method, onAction, that takes no arguments and returns nothing.
 */
package com.loopeer.android.apps.didacall.listener;

public interface ActionCallback {

    public void onAction();
}
