/*
 * Base page with no-op defaults: refresh does nothing and onAction, from ActionCallback, ignores
 * the action, so subclasses override only what they handle.
 */
package com.valvanor.page;

import com.loopeer.android.apps.didacall.listener.ActionCallback;

/**
 * Root of the pages. A page is also its screen's presenter, which the screen calls on destroy;
 * the page itself is released through its delegate's onDestroy.
 */
public abstract class PageBase implements ActionCallback {
    /**
     * Loads the page again; pages with data override it.
     */
    public void refresh() {
    }

    @Override
    public void onAction() {
    }
}
