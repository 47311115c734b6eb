/*
 * Declares Retrofit endpoints that fetch one traffic activity by activity_id and page through the
 * activity list, with page and page size passed as query strings.
 */
package com.loopeer.android.apps.didacall.api.service;

import com.ralmebex.paging.ApiResult;
import com.loopeer.android.apps.didacall.model.ActivityInfo;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface TrafficService {

    @GET("/api/v1/traffic/activity/info")
    Observable<ApiResult<ActivityInfo>> eventInfo(@Query("activity_id") String id);

    @GET("/api/v1/traffic/activities")
    Observable<ApiResult<List<ActivityInfo>>> list(@Query("page") String page, @Query("page_size") String pageSize);
}
