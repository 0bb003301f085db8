/*
 * Wraps the subscription payload of an update event, with equals, hashCode and toString built from
 * that one field.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionV2UpdatedEvent {
    @SerializedName("subscription")
    private SubscriptionV2Data subscription;

    public final SubscriptionV2Data getSubscription() {
        return this.subscription;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SubscriptionV2UpdatedEvent) {
                // SubscriptionV2Data does not override equals, so two events match only when they
                // hold the same SubscriptionV2Data object or both hold null; two parsed events
                // with identical values are not equal.
                if (!Intrinsics.areEqual(this.subscription, ((SubscriptionV2UpdatedEvent)other).subscription)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        SubscriptionV2Data subscription = this.subscription;
        // Uses the identity hash of the held object, or 0 for null, in line with equals.
        return subscription != null ? subscription.hashCode() : 0;
    }

    public String toString() {
        return "SubscriptionV2UpdatedEvent(subscriptionV2Data=" + this.subscription + ")";
    }
}
