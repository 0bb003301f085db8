/*
 * Gson-mapped subscription state read from the server: expiry, last payment time, status code,
 * grace period end and name.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.model;

import com.google.gson.annotations.SerializedName;

public final class SubscriptionStatus {
    @SerializedName("expiry")
    private long expiry;

    /**
     * Boxed Long, so a missing last_payment_time stays null, while the primitive fields stay 0.
     */
    @SerializedName("last_payment_time")
    private Long lastPaymentTime;

    @SerializedName("status")
    private int status;

    @SerializedName("grace_period_end")
    private long gracePeriodEnd;

    @SerializedName("name")
    private String subscriptionName;

    public final long getExpiry() {
        return expiry;
    }

    public final Long getLastPaymentTime() {
        return lastPaymentTime;
    }

    public final String getSubscriptionName() {
        return subscriptionName;
    }

    public final int getStatus() {
        return status;
    }
}
