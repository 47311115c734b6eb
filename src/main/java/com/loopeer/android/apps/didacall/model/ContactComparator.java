/*
 * Singleton raw Comparator that casts both arguments to Contact and orders them with
 * Contact.compareBySortIndex; Contact.comparator is built from it.
 */
package com.loopeer.android.apps.didacall.model;

import java.util.Comparator;

final class ContactComparator implements Comparator {
    private final static ContactComparator instance = new ContactComparator();

    public static Comparator getInstance() {
        return instance;
    }

    /**
     * Private, so the static instance is the only object of this class.
     */
    private ContactComparator() {
    }

    @Override
    public int compare(Object o1, Object o2) {
        return Contact.compareBySortIndex((Contact) o1, (Contact) o2);
    }
}
