/*
 * Retrofit interface for the POST call that fetches the delivery account; the request object is
 * sent as the body and the reply arrives as an observable of AccountInfoResponse.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount;

import com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.model.AccountInfoRequest;
import com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.model.AccountInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface DeliveryAccountService {
    @POST("/api/foody/account/get/")
    public Observable<AccountInfoResponse> getAccountInfo(@Body AccountInfoRequest infoRequest);
}
