/*
 * Integer codes for the two call-record kinds, incoming and outgoing.
 */
package com.loopeer.android.apps.didacall.model.calltype;

public class RecordTypes {

    public static final int INCOME = 0;
    public static final int OUTGOING = 1;

    public @interface RecordType { }
}
