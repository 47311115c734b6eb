/*
 * Gson-mapped account data that adds an integer balance, and a first-recharge flag held as an int,
 * to BaseAccount.
 */
package com.loopeer.android.apps.didacall.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseAccount;

public class AccountBalance extends BaseAccount {
    @SerializedName("balance")
    public int balance;

    @SerializedName("is_first_recharge")
    public int isFirstRecharge;

}
