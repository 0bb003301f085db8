/*
 * Reply of the usage update call. PremiumRepositoryImpl passes its usage on only when isSuccess()
 * holds.
 */
package com.ixtefen.android.ocha.framework.service.premium.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage;
import com.google.gson.annotations.SerializedName;

public class SubscriptionUsageReply extends ApiResponse {

    @SerializedName("subscription_usage")
    public SubscriptionUsage usage;

}
