/*
 * Declares one Retrofit endpoint that posts a phone number as a form field to start a voice call,
 * with an untyped reply.
 */
package com.loopeer.android.apps.didacall.api.service;

import com.ralmebex.paging.ApiResult;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VoiceService {
    @FormUrlEncoded
    @POST("/api/v1/voice/call")
    Observable<ApiResult<Object>> call(@Field("phone") String phone);
}
