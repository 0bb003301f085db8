package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Unit of a subscription expiry change as the server writes it (SubscriptionV2ChangeData
 * .expiryChangeUnit); NA is the empty unit.
 */
public enum SubscriptionV2ChangeUnit {
    SUBSCRIPTION_V2_CHANGE_NA("");

    public final String unit;

    SubscriptionV2ChangeUnit(String unit) {
        this.unit = unit;
    }
}
