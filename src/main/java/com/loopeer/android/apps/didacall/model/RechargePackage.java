/*
 * Gson target for one recharge option: price, bonus_firsttime and amount as ints, a discount
 * description string, and is_recommend read as an int rather than a boolean.
 */
package com.loopeer.android.apps.didacall.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseEntity;

public class RechargePackage extends BaseEntity {

    @SerializedName("price")
    public int price;

    @SerializedName("bonus_firsttime")
    public int bonusFirsttime;

    @SerializedName("discount_desc")
    public String discountDesc;

    @SerializedName("amount")
    public int amount;

    @SerializedName("is_recommend")
    public int isRecommend;
}
