/*
 * Retrofit interface for four endpoints. Each method POSTs its body as JSON and returns an RxJava
 * 1 Observable of the Gson-parsed response. The paths start with a slash, so Retrofit resolves
 * them against the host of the base URL and drops any base path.
 */
package com.ixtefen.android.ocha.framework.service.appcharge;

import com.ixtefen.android.ocha.domain.interactor.subscription.model.EmptySubscription;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionInfoResponse;
import com.ixtefen.android.ocha.framework.service.appcharge.model.HardwareRentalRequest;
import com.ixtefen.android.ocha.framework.service.appcharge.model.HardwareRentalResponse;
import com.ixtefen.android.ocha.framework.service.appcharge.model.SubscriptionLogsRequest;
import com.ixtefen.android.ocha.framework.service.appcharge.model.SubscriptionLogsResponse;
import com.ixtefen.android.ocha.framework.service.appcharge.model.SubscriptionRequest;
import com.ixtefen.android.ocha.framework.service.appcharge.model.SubscriptionResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SubscriptionService {

  @POST("/api/subscription/v2/get/")
  Observable<SubscriptionResponse> loadSubscription(@Body SubscriptionRequest request);

  @POST("/api/hardware/rental/get/")
  Observable<HardwareRentalResponse> loadHardwareRental(@Body HardwareRentalRequest request);

  @POST("/api/subscription/v2/log/get/")
  Observable<SubscriptionLogsResponse> loadSubscriptionLogs(@Body SubscriptionLogsRequest request);

  /**
   * Backs SubscriptionClient.loadSubscriptionInfo, whose response bundles subscription, rental
   * hardware and free trial in one reply.
   */
  @POST("/api/validate/shop/info/get/")
  Observable<SubscriptionInfoResponse> loginVerify(@Body EmptySubscription request);
}
