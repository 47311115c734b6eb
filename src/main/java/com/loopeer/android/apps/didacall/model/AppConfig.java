/*
 * Gson target for app configuration: an appstore_reviewing flag, an up_token string and nested
 * custom data holding srcclid and phone.
 */
package com.loopeer.android.apps.didacall.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseEntity;

public class AppConfig extends BaseEntity {

    public static class CustomData {
        /**
         * The JSON key srcclid is bound to the field sourceClickId.
         */
        @SerializedName("srcclid")
        public String sourceClickId;

        @SerializedName("phone")
        public String phone;
    }

    @SerializedName("appstore_reviewing")
    public boolean appstoreReviewing;

    @SerializedName("up_token")
    public String upToken;

    @SerializedName("custom_data")
    public CustomData customData;
}
