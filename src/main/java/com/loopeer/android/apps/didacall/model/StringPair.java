/*
 * Pair of two final strings with a mutable selected flag that starts false.
 */
package com.loopeer.android.apps.didacall.model;

public class StringPair {
    public final String first;
    public final String second;
    public boolean selected=false;
    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
