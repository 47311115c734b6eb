/*
 * Gson target for one ad: nested icon and screenshot records, each with width, height, aspect
 * ratio and url, plus title, description, landing URL and cta text.
 */
package com.loopeer.android.apps.didacall.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseEntity;

public class AdInfo extends BaseEntity {

    public static class AdIcon {
        @SerializedName("width")
        public int width;

        @SerializedName("height")
        public int height;

        /**
         * Taken from JSON as given; nothing here checks it against width and height.
         */
        @SerializedName("aspectRatio")
        public double aspectRatio;

        @SerializedName("url")
        public String url;
    }

    /**
     * Has the same four fields as AdIcon but is declared as its own type.
     */
    public static class AdScreenshot {
        @SerializedName("width")
        public int width;

        @SerializedName("height")
        public int height;

        @SerializedName("aspectRatio")
        public double aspectRatio;

        @SerializedName("url")
        public String url;
    }

    @SerializedName("icon")
    public AdIcon icon;

    /**
     * The field type is a single AdScreenshot, so Gson expects one JSON object under this key, not
     * an array.
     */
    @SerializedName("screenshots")
    public AdScreenshot screenshots;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("landingURL")
    public String landingURL;

    @SerializedName("cta")
    public String cta;

}
