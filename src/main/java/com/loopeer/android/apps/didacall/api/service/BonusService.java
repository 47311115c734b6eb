/*
 * Declares one Retrofit endpoint that posts the called number as a form field and emits the
 * resulting invite bonus wrapped in ApiResult.
 */
package com.loopeer.android.apps.didacall.api.service;

import com.ralmebex.paging.ApiResult;
import com.loopeer.android.apps.didacall.model.InviteBonus;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BonusService {

    @FormUrlEncoded
    @POST("/api/v1/bonus/handout")
    Observable<ApiResult<InviteBonus>> handout(@Field("called") String called);
}
