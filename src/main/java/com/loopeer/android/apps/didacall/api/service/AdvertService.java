/*
 * Declares one Retrofit endpoint that fetches the discover-page advert banners as a list wrapped
 * in ApiResult.
 */
package com.loopeer.android.apps.didacall.api.service;

import com.ralmebex.paging.ApiResult;
import com.loopeer.android.apps.didacall.model.ActionBanner;

import rx.Observable;

import retrofit2.http.GET;

import java.util.List;

public interface AdvertService {
    @GET("/api/v1/adverts/discover")
    Observable<ApiResult<List<ActionBanner>>> advertDiscovers();
}
