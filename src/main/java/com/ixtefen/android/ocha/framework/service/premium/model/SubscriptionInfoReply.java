/*
 * Reply of the subscription info call, holding the version, info and usage list along with the
 * success check from ApiResponse. It is also the form stored in the local cache.
 */
package com.ixtefen.android.ocha.framework.service.premium.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionInfo;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscriptionInfoReply extends ApiResponse {

    @SerializedName("subscription_version")
    public long version;

    @SerializedName("subscription_info")
    public SubscriptionInfo info;

    @SerializedName("subscription_usages")
    public List<SubscriptionUsage> usages;

}
