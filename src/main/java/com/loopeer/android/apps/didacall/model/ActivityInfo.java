/*
 * Gson target for one activity listing: publish and end times as longs, a participant count, and
 * strings for category, links, title, logo, description and the WeChat account.
 */
package com.loopeer.android.apps.didacall.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseEntity;

public class ActivityInfo extends BaseEntity {

    @SerializedName("published_at")
    public long publishedAt;

    @SerializedName("end_date")
    public long endDate;

    /**
     * Fields without SerializedName are matched to JSON keys of the same name.
     */
    public String category;

    @SerializedName("activity_url")
    public String activityUrl;

    public String title;

    public String logo;

    public String description;

    @SerializedName("participate_count")
    public long participateCount;

    @SerializedName("participate_url")
    public String participateUrl;

    @SerializedName("wechat_account")
    public String wechatAccount;
}
