/*
 * Immutable holder for two strings, left and right, set once by the constructor with no null
 * check.
 */
package com.loopeer.android.apps.didacall.data;

public class StringPair {
    public final String left;
    public final String right;

    public StringPair(String left, String right) {
        this.left = left;
        this.right = right;
    }
}
