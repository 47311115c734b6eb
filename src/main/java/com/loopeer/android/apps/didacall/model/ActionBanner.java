/*
 * Holds one banner's action type, action value, url and sort, all as strings, filled by Gson from
 * JSON.
 */
package com.loopeer.android.apps.didacall.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseEntity;

public class ActionBanner extends BaseEntity {
    @SerializedName("action_type")
    public String actionType;

    @SerializedName("action_value")
    public String actionValue;

    /**
     * These fields have no SerializedName, so Gson matches the JSON keys url and sort by field
     * name.
     */
    public String url;
    public String sort;
}
