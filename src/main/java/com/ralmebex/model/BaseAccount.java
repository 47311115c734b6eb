/*
 * Adds a phone number, read from the JSON key phone, to the base entity.
 */
package com.ralmebex.model;

import com.google.gson.annotations.SerializedName;

public class BaseAccount extends BaseEntity {
    @SerializedName("phone")
    public String phone;
}
