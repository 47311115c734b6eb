/*
 * Gson target for reward settings: a long created_at, an int amount and eleven string fields
 * covering type, register, checkin, invite, recharge and bonus entries.
 */
package com.loopeer.android.apps.didacall.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseEntity;

public class RewardSettings extends BaseEntity {
    @SerializedName("created_at")
    public long createdAt;

    /**
     * The string fields keep the values exactly as sent; this class parses none of them.
     */
    public String type;

    public String register;

    @SerializedName("checkin_week")
    public String checkinWeek;

    public String checkin;

    public String invite;

    @SerializedName("first_recharge_reward")
    public String firstRechargeReward;

    @SerializedName("recharge_alipay")
    public String rechargeAlipay;

    @SerializedName("recharge_wechat")
    public String rechargeWechat;

    @SerializedName("first_iap_recharge_reward")
    public String firstIapRechargeReward;

    @SerializedName("recharge_iap")
    public String rechargeIap;

    public String bonus;

    public int amount;
}
