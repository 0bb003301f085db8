/*
 * Pairs the subscription info with its list of usage records; this is the value type
 * LoadSubscriptionInfoInteractor emits.
 */
package com.ixtefen.android.ocha.domain.interactor.premium.model;

import java.util.List;

public class SubscriptionResult {
    public SubscriptionInfo subscriptionInfo;

    public List<SubscriptionUsage> subscriptionUsages;

    public SubscriptionResult(SubscriptionInfo subscriptionInfo, List<SubscriptionUsage> subscriptionUsages) {
        this.subscriptionInfo = subscriptionInfo;
        this.subscriptionUsages = subscriptionUsages;
    }

}
