/*
 * Defines the premium data operations: loading the subscription result and sending an updated
 * usage record, each returned as an Observable for the interactors to wrap.
 */
package com.ixtefen.android.ocha.domain.interactor.premium.repository;

import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionResult;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage;

import rx.Observable;

public interface PremiumDataStore {
    Observable<SubscriptionResult> loadSubscriptionInfo() ;
    Observable<SubscriptionUsage> updateSubscriptionUsage(SubscriptionUsage subscriptionUsage) ;
}
