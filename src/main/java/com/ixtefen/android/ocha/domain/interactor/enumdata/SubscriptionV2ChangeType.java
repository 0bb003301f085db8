package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Kind of a subscription expiry change (SubscriptionV2ChangeData.changeType); NA uses 0.
 */
public enum SubscriptionV2ChangeType {
    SUBSCRIPTION_V2_CHANGE_NA(0);

    public final int id;

    SubscriptionV2ChangeType(int id) {
        this.id = id;
    }
}
