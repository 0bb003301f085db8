/*
 * Response for the subscription v2 endpoint: the ApiResponse fields plus the "subscription"
 * object, which SubscriptionClient extracts through the getter.
 */
package com.ixtefen.android.ocha.framework.service.appcharge.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.google.gson.annotations.SerializedName;

/**
 * Response body for API '/api/subscription/v2/get/'
 */
public final class SubscriptionResponse extends ApiResponse {

  @SerializedName("subscription")
  private SubscriptionV2Data subscription;

  public final SubscriptionV2Data getSubscription() {
    return subscription;
  }
}
