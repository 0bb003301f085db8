package com.ixtefen.android.ocha.domain.interactor.premium.model;

/**
 * Status of a shop's use of the chain subscription, as sent in SubscriptionUsage.status.
 */
public enum SubscriptionUsageStatus {
    ACTIVE(1);

    public final int id;

    SubscriptionUsageStatus(int id) {
        this.id = id;
    }
}
