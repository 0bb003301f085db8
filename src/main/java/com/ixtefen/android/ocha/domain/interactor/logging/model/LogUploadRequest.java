/*
 * Gson body for uploading log text, with the token, shop id and device id under snake_case keys;
 * both ids are primitive longs, so they default to 0.
 */
package com.ixtefen.android.ocha.domain.interactor.logging.model;

import com.google.gson.annotations.SerializedName;

public class LogUploadRequest {
    @SerializedName("token")
    public String token;

    @SerializedName("shop_id")
    public long shopId;

    @SerializedName("device_id")
    public long deviceId;

    @SerializedName("content")
    public String content;
}
