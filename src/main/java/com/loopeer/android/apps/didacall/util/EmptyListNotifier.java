/*
 * Runnable that ContactSearchManager.notifyEmpty posts to the main handler; running it calls
 * dispatchEmpty, which sends onContactsEmpty to every registered listener.
 */
package com.loopeer.android.apps.didacall.util;

final class EmptyListNotifier implements Runnable {

    private final ContactSearchManager manager;

    @Override
    public void run() {
        manager.dispatchEmpty();;
    }

    public static Runnable create(final ContactSearchManager manager) {
        return new EmptyListNotifier(manager);
    }

    private EmptyListNotifier(final ContactSearchManager manager) {
        this.manager = manager;
    }

}
