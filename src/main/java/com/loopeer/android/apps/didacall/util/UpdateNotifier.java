/*
 * Runnable that ContactSearchManager.notifyUpdated posts to the main handler; running it calls
 * dispatchUpdated, which sends onContactsUpdated to every registered listener.
 */
package com.loopeer.android.apps.didacall.util;

final class UpdateNotifier implements Runnable {

    private final ContactSearchManager manager;

    @Override
    public void run() {
        manager.dispatchUpdated();
    }

    public static Runnable create(final ContactSearchManager manager) {
        return new UpdateNotifier(manager);
    }

    private UpdateNotifier(final ContactSearchManager manager) {
        this.manager = manager;
    }

}
