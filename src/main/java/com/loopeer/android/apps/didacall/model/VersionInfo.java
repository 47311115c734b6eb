/*
 * Gson target for version data: version_code kept as a string, plus description, message and url
 * matched by field name.
 */
package com.loopeer.android.apps.didacall.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseEntity;

public class VersionInfo extends BaseEntity {
    @SerializedName("version_code")
    public String versionCode;
    public String description;
    public String message;
    public String url;
}
