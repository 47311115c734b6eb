/*
 * Gson target with an unannotated description string, award_minutes and income_minutes as ints,
 * and an invite_url string.
 */
package com.loopeer.android.apps.didacall.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseEntity;

public class InviteReward extends BaseEntity {
    public String description;

    @SerializedName("award_minutes")
    public int awardMinutes;

    @SerializedName("invite_url")
    public String inviteUrl;

    @SerializedName("income_minutes")
    public int incomeMinutes;
}
