/*
 * Declares the delivery-cart endpoints as a Retrofit interface, where each method POSTs its
 * argument as the request body and returns an RxJava Observable of the parsed reply.
 * DeliveryCartManager builds the bodies and calls these methods.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.CartPackPair;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.CartPackRequest;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.CartPackResponse;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.CartPageRequest;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.CartPlaceholder;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.CartSyncResponse;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.CartDetailRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface DeliveryCartService {

  /**
   * Confirm, update and cancel all take the same CartPackRequest type and return a
   * CartPackResponse; they differ only in which request fields are filled.
   */
  @POST("/api/delivery/confirm/")
  Observable<CartPackResponse> confirmDeliveryCart(@Body CartPackRequest cartPack);

  @POST("/api/delivery/update/")
  Observable<CartPackResponse> updateDeliveryCart(@Body CartPackRequest cartPack);

  @POST("/api/delivery/cancel/")
  Observable<CartPackResponse> cancelDeliveryCart(@Body CartPackRequest cartPack);

  /**
   * Receives the paged request built from the version/server-id pairs.
   */
  @POST("/api/delivery/order/get/important/pagination/")
  Observable<CartSyncResponse> getCartsByVersion(@Body CartPageRequest req);

  /**
   * Unlike the other paths, this one has no leading slash, so Retrofit resolves it against the
   * base URL's path rather than against the host root.
   */
  @POST("api/delivery/order/refresh/")
  Observable<ApiResponse> refreshCart(@Body CartPlaceholder req);

  @POST("/api/delivery/order/single/refresh/")
  Observable<CartPackPair> getCartDetailByReference(@Body CartDetailRequest req);
}
