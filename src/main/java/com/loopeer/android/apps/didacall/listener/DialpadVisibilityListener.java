/*
 * Implemented by the hosting activity; BaseDialpadFragment calls it with true to hide the dialpad.
 */
package com.loopeer.android.apps.didacall.listener;

public interface DialpadVisibilityListener {

    public void onDialpadVisibilityChanged(boolean visibility);

}
