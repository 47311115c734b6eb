/*
 * Holds a phone number with min and max ids, a position and a number, all fixed at construction;
 * only displayName can change afterwards.
 */
package com.loopeer.android.apps.didacall.model;

import com.ralmebex.model.BaseEntity;

public class CallLogDetail extends BaseEntity {
    public final long minId;
    public final long maxId;
    public final String phoneNumber;
    /**
     * The constructor does not set this field, so it starts null.
     */
    public String displayName;
    public final int position;
    public final int number;

    public CallLogDetail(long minId, long maxId, String phoneNumber, int position, int number) {
        this.minId = minId;
        this.maxId = maxId;
        this.phoneNumber = phoneNumber;
        this.position = position;
        this.number = number;
    }
}
