package com.loopeer.android.apps.didacall.model;

import com.google.gson.annotations.SerializedName;
import com.loopeer.android.apps.didacall.ad.AdItem;
import com.loopeer.android.apps.didacall.base.BaseModel;

/**
 * Only id and isRead are stored in the database by NewsItemTable. All other fields come from JSON.
 */
public class NewsItem extends BaseModel {

    public String category;

    public String title;

    public String url;

    public String thumbnail;

    public String author;

    @SerializedName("news_date")
    public String newsDate;

    public boolean isRead;


    //本地广告数据
    public transient AdItem adItem;


    /**
     * No-arg form used by NewsItemTable.newModel.
     */
    public NewsItem() {
    }

    public NewsItem(AdItem adItem) {
        this.adItem = adItem;
    }

}
