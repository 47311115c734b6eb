/*
 * Declares Retrofit endpoints for app-wide calls: checking the latest version, fetching the
 * startup configuration, registering push user and channel ids, and sending feedback content with
 * a contact.
 */
package com.loopeer.android.apps.didacall.api.service;

import com.ralmebex.paging.ApiResult;
import com.loopeer.android.apps.didacall.model.AppConfig;
import com.loopeer.android.apps.didacall.model.VersionInfo;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface SystemService {

    @GET("/api/v1/system/version")
    Observable<ApiResult<VersionInfo>> version();

    @GET("/api/v1/system/initialize")
    Observable<ApiResult<AppConfig>> initialize();

    /**
     * The parameter appId goes out under the form name app_user_id; only the form names reach the
     * server.
     */
    @FormUrlEncoded
    @POST("/api/v1/system/registerPush")
    Observable<ApiResult<Object>> registerPush(@Field("app_user_id") String appId, @Field("app_channel_id") String channelId);

    @FormUrlEncoded
    @POST("/api/v1/system/feedback")
    Observable<ApiResult<Object>> feedback(@Field("content") String content, @Field("contact") String contact);
}
