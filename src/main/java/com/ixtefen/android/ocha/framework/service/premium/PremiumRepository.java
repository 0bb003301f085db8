/*
 * Fetches subscription info and sends subscription usage updates through the premium service. Each
 * method wraps its argument in a request body, calls the service, and returns the service
 * Observable after passing it through NetworkUtils.handleResponseObservable. The service is the
 * only state kept.
 */
package com.ixtefen.android.ocha.framework.service.premium;

import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionInfoReply;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionInfoRequest;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionUsageReply;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionUsageRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

public final class PremiumRepository {

    private final PremiumService service;

    public PremiumRepository(PremiumService premiumService) {
        this.service = premiumService;
    }

    /**
     * The version is sent unchanged. PremiumRepositoryImpl passes its cached version here, or 0
     * when nothing is cached.
     */
    public final Observable<SubscriptionInfoReply> getSubscriptionInfo(long version) {
        Observable<SubscriptionInfoReply> handleResponseObservable = NetworkUtils.handleResponseObservable(service.getSubscriptionInfo(new SubscriptionInfoRequest(version)));
        return handleResponseObservable;
    }

    public final Observable<SubscriptionUsageReply> updateSubscriptionUsage(SubscriptionUsage subscriptionUsage) {
        Observable<SubscriptionUsageReply> handleResponseObservable = NetworkUtils.handleResponseObservable(service.updateSubscriptionUsage(new SubscriptionUsageRequest(subscriptionUsage)));
        return handleResponseObservable;
    }

}
