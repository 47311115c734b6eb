/*
 * Plain holder pairing a phone number, name and photo URI with a CallLogDetail reference, all set
 * directly through public fields.
 */
package com.loopeer.android.apps.didacall.model;

import com.ralmebex.model.BaseEntity;

public class CallContact extends BaseEntity {
    public String phoneNumber;
    public String name;
    public String photoUri;

    public CallLogDetail callLogDetail;
}
