/*
 * Declares Retrofit endpoints that page through news items, with page and page size sent as query
 * strings, and that fetch a single item by its news_id.
 */
package com.loopeer.android.apps.didacall.api.service;

import com.ralmebex.paging.ApiResult;
import com.loopeer.android.apps.didacall.model.NewsItem;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface NewsService {

    @GET("/api/v1/news/list")
    Observable<ApiResult<List<NewsItem>>> listNews(
            @Query("page") String page,
            @Query("page_size") String pageSize
    );

    @GET("/api/v1/news/info")
    Observable<ApiResult<NewsItem>> newsInfo(
            @Query("news_id") String newsId
    );
}
