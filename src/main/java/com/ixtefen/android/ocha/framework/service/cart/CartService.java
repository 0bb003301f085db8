/*
 * Retrofit interface for the cart endpoints. Each path that is used synchronously is declared
 * twice, once returning an Observable for reactive callers and once returning a Call that
 * CartRepository runs with execute(). Both versions of a pair send the same body type to the same
 * path.
 */
package com.ixtefen.android.ocha.framework.service.cart;

import com.ixtefen.android.ocha.framework.service.cart.model.CartEmptyPayload;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdsRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartListResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartPacksRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartPacksResult;
import com.ixtefen.android.ocha.framework.service.cart.model.CartVersionRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface CartService {
    /**
     * Takes an empty payload; the reply lists cart ids.
     */
    @POST("/api/cart/get/")
    Observable<CartListResponse> getCartId(@Body CartEmptyPayload payload);

    /**
     * Takes a version number; the reply lists cart ids, as with the plain list call.
     */
    @POST("/api/cart/get/asc/")
    Call<CartListResponse> fetchCartIdByVersion(@Body CartVersionRequest version);

    @POST("/api/cart/get/asc/")
    Observable<CartListResponse> getCartIdByVersion(@Body CartVersionRequest version);

    /**
     * Takes a list of cart ids and returns their full details.
     */
    @POST("/api/cart/details/")
    Observable<CartPacksResult> getCartDetail(@Body CartIdsRequest requestIds);

    @POST("/api/cart/details/")
    Call<CartPacksResult> fetchCartDetail(@Body CartIdsRequest requestIds);

    //create/update cart with observable
    @POST("/api/cart/update/")
    Observable<CartPacksResult> createOrUpdateCart(@Body CartPacksRequest cartPacksRequest);

    //create/update cart with call
    @POST("/api/cart/update/")
    Call<CartPacksResult> createOrUpdateCartSync(@Body CartPacksRequest cartPacksRequest);
}
