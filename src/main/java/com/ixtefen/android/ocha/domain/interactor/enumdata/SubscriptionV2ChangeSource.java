package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Where a subscription expiry change came from (SubscriptionV2ChangeData.source).
 */
public enum SubscriptionV2ChangeSource {
    SUBSCRIPTION_V2_CHANGE_SOURCE_NA(0),
    SUBSCRIPTION_V2_CHANGE_SOURCE_POS_MALL(1),
    SUBSCRIPTION_V2_CHANGE_MANUAL_ADJUST(2);

    public final int id;

    SubscriptionV2ChangeSource(int id) {
        this.id = id;
    }
}
