/*
 * A Gson-mapped holder for an account id and a token under the JSON keys account_id and token. Any
 * field not passed to a constructor stays null.
 */
package com.ralmebex.paging;

import com.google.gson.annotations.SerializedName;

public class AccountCredentials extends BaseModel {

    @SerializedName("account_id")
    public String mAccountId;
    @SerializedName("token")
    public String mToken;

    public AccountCredentials() {
    }

    public AccountCredentials(String accountId) {
        mAccountId = accountId;
    }

    public AccountCredentials(String accountId, String token) {
        mAccountId = accountId;
        mToken = token;
    }
}
