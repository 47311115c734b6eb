/*
 * Declares the Retrofit endpoints for invitations. They read the invite reward info and page
 * through invite records, with page and page size given as strings. The last one posts a phone
 * number to send an SMS invitation, and its reply is left untyped as Object.
 */
package com.loopeer.android.apps.didacall.api.service;

import com.ralmebex.paging.ApiResult;
import com.loopeer.android.apps.didacall.model.InviteRecord;
import com.loopeer.android.apps.didacall.model.InviteReward;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface InviteService {

    @GET("/api/v1/invite/info")
    Observable<ApiResult<InviteReward>> info();

    @GET("/api/v1/invite/lists")
    Observable<ApiResult<List<InviteRecord>>> list(@Query("page") String page, @Query("page_size") String pageSize);

    @FormUrlEncoded
    @POST("/api/v1/invite/sms")
    Observable<ApiResult<Object>> inviteSms(@Field("phone") String phone);
}
