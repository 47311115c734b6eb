/*
 * Gson target with a long created_at, an int amount and an int type; unannotated fields are
 * matched by their names.
 */
package com.loopeer.android.apps.didacall.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseEntity;

public class IncomeRecord extends BaseEntity {
    @SerializedName("created_at")
    public long createdAt;

    public int amount;

    public int type;
}
