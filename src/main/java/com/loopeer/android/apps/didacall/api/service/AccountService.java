/*
 * Declares the Retrofit endpoints for the account area. Each returns an RxJava Observable that
 * emits the server's ApiResult wrapper around the parsed body. Retrofit builds the implementation
 * from the annotations, so paths, query names and form field names must match the server exactly.
 * The calls cover SMS and voice captcha requests, phone-and-captcha login, the account detail,
 * check-in and paged call-charge histories.
 */
package com.loopeer.android.apps.didacall.api.service;

import com.ralmebex.paging.ApiResult;
import com.loopeer.android.apps.didacall.model.AccountBalance;
import com.loopeer.android.apps.didacall.model.CashRecord;
import com.loopeer.android.apps.didacall.model.IncomeRecord;
import com.loopeer.android.apps.didacall.model.RewardSettings;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface AccountService {

    @GET("/api/v1/account/captcha")
    Observable<ApiResult<String>> captcha(@Query("phone") String phone);

    @GET("/api/v1/account/verify")
    Observable<ApiResult<String>> voiceCaptcha(@Query("phone") String phone);

    /**
     * Form-encoded POST, so phone and captcha travel in the request body rather than the query
     * string.
     */
    @FormUrlEncoded
    @POST("/api/v1/account/login")
    Observable<ApiResult<AccountBalance>> login(@Field("phone") String phone, @Field("captcha") String captcha);

    @GET("/api/v1/account/detail")
    Observable<ApiResult<AccountBalance>> detail();

    @GET("/api/v1/account/checkin/recently")
    Observable<ApiResult<List<CashRecord>>> checkinRecently();

    /**
     * Page and page size are sent as strings in the query, for example page=1&page_size=20.
     */
    @GET("/api/v1/account/callcharges/outgoings")
    Observable<ApiResult<List<IncomeRecord>>> callChargeOutgoings(
            @Query("page") String page, @Query("page_size") String pageSize);

    @GET("/api/v1/account/callcharges/incomes")
    Observable<ApiResult<List<RewardSettings>>> callChargeIncomes(
            @Query("page") String page, @Query("page_size") String pageSize);

    @POST("/api/v1/account/checkin")
    Observable<ApiResult<List<CashRecord>>> checkin();

    //TEST checkin
    @FormUrlEncoded
    @POST("/api/v1/account/checkin/date")
    Observable<ApiResult<Object>> testCheckin(@Field("date") String date);

}
