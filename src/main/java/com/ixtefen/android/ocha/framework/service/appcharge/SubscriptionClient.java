/*
 * Wraps the SubscriptionService Retrofit calls for subscription, hardware rental, subscription
 * logs and shop info. Each method sends a new empty request body and passes the call's Observable
 * through a NetworkUtils handler. The three load methods then map the response wrapper to the
 * single payload their callers need. loadSubscriptionInfo is the exception: it uses the
 * login-specific handler and returns the whole response. Nothing is cached or shared between calls
 * apart from the injected service.
 */
package com.ixtefen.android.ocha.framework.service.appcharge;

import com.ixtefen.android.ocha.domain.interactor.subscription.model.EmptySubscription;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionInfoResponse;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2ChangeData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.framework.service.appcharge.model.HardwareRentalRequest;
import com.ixtefen.android.ocha.framework.service.appcharge.model.SubscriptionLogsRequest;
import com.ixtefen.android.ocha.framework.service.appcharge.model.SubscriptionRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.List;

import rx.Observable;

public final class SubscriptionClient {

  private final SubscriptionService service;

  public SubscriptionClient(SubscriptionService service) {
    this.service = service;
  }

  public Observable<List<SubscriptionV2ChangeData>> loadSubscriptionLogs() {
    return NetworkUtils
        .handleResponseObservable(service.loadSubscriptionLogs(new SubscriptionLogsRequest()))
        .map(i -> i.getSubscriptionLogs());
  }

  public Observable<ImsDeviceData> loadHardwareRental() {
    return NetworkUtils
        .handleResponseObservable(service.loadHardwareRental(new HardwareRentalRequest()))
        .map(i -> {
          // The success flag is set on the response's own rental object, so the instance handed
          // downstream carries it.
          i.getHardwareRental().setSuccess(true);
          return i.getHardwareRental();
        });
  }

  public Observable<SubscriptionV2Data> loadSubscription() {
    return NetworkUtils
        .handleResponseObservable(service.loadSubscription(new SubscriptionRequest()))
        .map(i -> i.getSubscription());
  }

  public Observable<SubscriptionInfoResponse> loadSubscriptionInfo(EmptySubscription request) {
    // No mapping here: the repository reads subscription, rental hardware and free trial from this
    // whole response itself.
    return NetworkUtils.handleLoginResponseObservable(service.loginVerify(request));
  }
}
