/*
 * Declares two Retrofit POST endpoints under /api/advertising/. Each sends its request object as
 * the body and returns an Observable of the parsed response. The leading slash makes each path
 * resolve from the host root of the base URL.
 */
package com.ixtefen.android.ocha.framework.service.advertising;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.framework.service.advertising.model.AdvertisingContactRequest;
import com.ixtefen.android.ocha.framework.service.advertising.model.AdvertisingTypesRequest;
import com.ixtefen.android.ocha.framework.service.advertising.model.EmptyAdvertisingRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AdvertisingService {

    @POST("/api/advertising/get/")
    Observable<AdvertisingTypesRequest> getAllAdvertising(@Body EmptyAdvertisingRequest appRatingRequest);

    @POST("/api/advertising/sms/send/")
    Observable<ApiResponse> sendSMS(@Body AdvertisingContactRequest appRatingRequest);
}
