/*
 * Records one change to a subscription's expiry, with source, type and unit codes, times, a
 * comment and a reference read from JSON. Source, change type and unit start at the NA values of
 * their enums, and those stay when a reply omits the keys, since Gson builds the object through
 * its no-arg constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.model;

import com.ixtefen.android.ocha.domain.interactor.enumdata.SubscriptionV2ChangeSource;
import com.ixtefen.android.ocha.domain.interactor.enumdata.SubscriptionV2ChangeType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.SubscriptionV2ChangeUnit;
import com.google.gson.annotations.SerializedName;

public final class SubscriptionV2ChangeData {
    @SerializedName("server_id")
    private long serverId;

    @SerializedName("source")
    private int source = SubscriptionV2ChangeSource.SUBSCRIPTION_V2_CHANGE_SOURCE_NA.id;

    @SerializedName("change_type")
    private int changeType = SubscriptionV2ChangeType.SUBSCRIPTION_V2_CHANGE_NA.id;

    @SerializedName("expiry_before")
    private long expiryBefore;

    @SerializedName("expiry_after")
    private long expiryAfter;

    @SerializedName("comment")
    private String comment;

    @SerializedName("add_time")
    private long addTime;

    @SerializedName("upd_time")
    private long updTime;

    @SerializedName("ver_num")
    private long verNum;

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("expiry_change")
    private long expiryChange;

    @SerializedName("expiry_change_unit")
    private String expiryChangeUnit = SubscriptionV2ChangeUnit.SUBSCRIPTION_V2_CHANGE_NA.unit;

    @SerializedName("is_promotion")
    private boolean promotion;

    @SerializedName("reference")
    private String reference;

    public final int getSource() {
        return this.source;
    }

    public final int getChangeType() {
        return this.changeType;
    }

    public final long getExpiryAfter() {
        return this.expiryAfter;
    }

    public final long getAddTime() {
        return this.addTime;
    }

    /**
     * The time of the change in milliseconds; add_time comes in seconds, as the expiry times.
     */
    public final long getChangeTime() {
        // For example addTime 5 gives 5000; the factor is applied to the stored value on every
        // call.
        return this.addTime * 1000L;
    }

    public final String getExpiryChangeUnit() {
        return this.expiryChangeUnit;
    }

    public final long getExpiryChange() {
        return this.expiryChange;
    }

    public final boolean isPromotion() {
        return this.promotion;
    }
}
