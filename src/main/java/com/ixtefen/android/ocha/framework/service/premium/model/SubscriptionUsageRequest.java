/*
 * Request body wrapping one SubscriptionUsage under the subscription_usage key for the usage
 * update call.
 */
package com.ixtefen.android.ocha.framework.service.premium.model;

import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage;
import com.google.gson.annotations.SerializedName;

public class SubscriptionUsageRequest {

    @SerializedName("subscription_usage")
    public SubscriptionUsage usage;

    public SubscriptionUsageRequest(SubscriptionUsage usage) {
        this.usage = usage;
    }
}
