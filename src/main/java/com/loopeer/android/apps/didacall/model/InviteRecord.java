/*
 * Gson target for one invite: a long invite time, an int minutes count and a nested AccountBalance
 * under the key account.
 */
package com.loopeer.android.apps.didacall.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseEntity;

public class InviteRecord extends BaseEntity {

    @SerializedName("invite_time")
    public long inviteTime;

    public int minutes;

    @SerializedName("account")
    public AccountBalance account;
}
