/*
 * Gson-mapped response for the subscription log endpoint: the ApiResponse fields plus change
 * entries under "subscription_logs". The getter returns the list itself, which stays null when
 * that key is absent.
 */
package com.ixtefen.android.ocha.framework.service.appcharge.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2ChangeData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response body for API '/api/subscription/v2/log/get/'
 */
public final class SubscriptionLogsResponse extends ApiResponse {

  @SerializedName("subscription_logs")
  private List<SubscriptionV2ChangeData> subscriptionLogs;

  public final List<SubscriptionV2ChangeData> getSubscriptionLogs() {
    return subscriptionLogs;
  }
}
