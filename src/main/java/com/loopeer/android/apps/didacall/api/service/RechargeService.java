/*
 * Declares Retrofit endpoints for recharging: listing the recharge packages, posting a payment
 * order and reading the recharge history.
 */
package com.loopeer.android.apps.didacall.api.service;

import com.google.gson.JsonObject;
import com.ralmebex.paging.ApiResult;
import com.loopeer.android.apps.didacall.model.ChargeRecord;
import com.loopeer.android.apps.didacall.model.RechargePackage;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.List;

public interface RechargeService {

    @GET("/api/v1/recharge/card")
    Observable<ApiResult<List<RechargePackage>>> card();

    /**
     * The price is a double, and Retrofit turns it into a form value with toString, so 10 is sent
     * as 10.0. The reply is kept as a raw Gson JsonObject rather than a model class.
     */
    @FormUrlEncoded
    @POST("/api/v1/recharge/pay")
    Observable<ApiResult<JsonObject>> pay(
            @Field("card_id") String cardId, @Field("price") double price,
            @Field("pay_way") String payWay);

    @GET("/api/v1/recharge/history")
    Observable<ApiResult<List<ChargeRecord>>> history();
}
