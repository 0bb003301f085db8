/*
 * Account-info response mapped from its JSON keys by Gson; the data source checks its error code
 * and copies these three fields.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class AccountInfoResponse extends ApiResponse {
    @SerializedName("foody_account_name")
    public String foodyAccountName;

    @SerializedName("restaurant_name")
    public String restaurantName;

    @SerializedName("status")
    public int status;
}
