/*
 * A Serializable base model holding a string id read from the JSON key id.
 */
package com.ralmebex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    @SerializedName("id")
    public String id;
}
