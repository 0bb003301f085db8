/*
 * Declares one Retrofit call that POSTs a BannerRequest body to the banner path and emits the
 * response untyped.
 */
package com.ixtefen.android.ocha.framework.service.banner;

import com.ixtefen.android.ocha.framework.service.banner.request.BannerRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface BannerService {
    @POST("/api/banner/get/")
    Observable<Object> getBanners(@Body BannerRequest request);
}
