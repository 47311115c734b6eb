/*
 * Gson target for one call record: call_time, consume_fee and ctime, each read as an int.
 */
package com.loopeer.android.apps.didacall.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseEntity;

public class CallRecord extends BaseEntity {
    @SerializedName("call_time")
    public int callTime;

    @SerializedName("consume_fee")
    public int consumeFee;

    @SerializedName("ctime")
    public int ctime;
}
