/*
 * Gson target holding a bonus_url string and an is_invited boolean read from JSON.
 */
package com.loopeer.android.apps.didacall.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseEntity;

public class InviteBonus extends BaseEntity {

    @SerializedName("bonus_url")
    public String bonusUrl;

    @SerializedName("is_invited")
    public boolean isInvited;
}
