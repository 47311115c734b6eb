/*
 * Gson target for a charge entry with an int amount and an int created_at.
 */
package com.loopeer.android.apps.didacall.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseEntity;

public class ChargeRecord extends BaseEntity {
    @SerializedName("amount")
    public int amount;

    /**
     * Read as an int here, unlike the long created_at in CashRecord and IncomeRecord.
     */
    @SerializedName("created_at")
    public int createdAt;
}
