/*
 * Request body carrying the subscription version the client already holds, or 0 when it holds
 * none.
 */
package com.ixtefen.android.ocha.framework.service.premium.model;

import com.google.gson.annotations.SerializedName;

public class SubscriptionInfoRequest {

    @SerializedName("subscription_version")
    public long version;

    public SubscriptionInfoRequest(long version) {
        this.version = version;
    }
}
