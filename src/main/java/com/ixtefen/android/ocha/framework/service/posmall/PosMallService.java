/*
 * Retrofit interface declaring five HTTP endpoints, each returning an RxJava 1 Observable of the
 * parsed reply. Every method takes the complete Authorization header value, which
 * PosMallRepository has already prefixed with "tgs ".
 */
package com.ixtefen.android.ocha.framework.service.posmall;

import com.ixtefen.android.ocha.domain.interactor.posmall.model.ProductListResponse;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.RecordWrapper;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.SubscriptionInfo;
import com.ixtefen.android.ocha.framework.service.posmall.model.InAppPurchaseRequest;
import com.ixtefen.android.ocha.framework.service.posmall.model.ProductsReply;
import com.ixtefen.android.ocha.framework.service.posmall.model.ShopExpiryReply;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PosMallService {
	@GET("/product/subscription/iap/")
	Observable<ProductsReply> getItems(@Header("Authorization") String token);

	@GET("/product/printer/paper/")
	Observable<ProductListResponse> getPrinterPapers(@Header("Authorization") String token);

	/**
	 * The request object is serialized as the JSON body, and the reply is parsed as
	 * ShopExpiryReply.
	 */
	@POST(" /order/in-app-purchase/google/subscription/client/")
	Observable<ShopExpiryReply> sendInAppPurchase(@Header("Authorization") String token, @Body InAppPurchaseRequest request);

	 /**
	  * The second argument is sent as the Accept-Language header and shopId as the shop_id query
	  * parameter.
	  */
	 @GET("/ocha-client/rental/status/")
	 Observable<SubscriptionInfo> getRentalStatus(@Header("Authorization") String token, @Header("Accept-Language") String langEn, @Query("shop_id") long shopId);

	 /**
	  * Takes the same header and query arguments as getRentalStatus, and returns the history
	  * wrapped in a RecordWrapper.
	  */
	 @GET("/ocha-client/rental/payment/history/")
	 Observable<RecordWrapper> getRentalHistory(@Header("Authorization") String token, @Header("Accept-Language") String langEn, @Query("shop_id") long shopId);
}
