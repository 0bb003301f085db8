/*
 * Gson reads an API reply with an expiry time string and a numeric shop id into this object. Only
 * the expiry time has a getter.
 */
package com.ixtefen.android.ocha.framework.service.posmall.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;

import com.google.gson.annotations.SerializedName;

public final class ShopExpiryReply extends ApiResponse {

    @SerializedName(value = "expiry_time")
    private String expiryTime;
    @SerializedName(value = "shop_id")
    private long shopId;

    public final String getExpiryTime() {
        return expiryTime;
    }
}
