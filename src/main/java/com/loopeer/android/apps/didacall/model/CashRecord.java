/*
 * Gson target pairing a long created_at value with an int amount.
 */
package com.loopeer.android.apps.didacall.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseEntity;

public class CashRecord extends BaseEntity {
    @SerializedName("created_at")
    public long createdAt;

    public int amount;
}
