/*
 * Body that pairs a shop id with a mobile number string, keyed shop_id and mobile_number.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.request;

import com.google.gson.annotations.SerializedName;

public class ShopMobileRequest {
    @SerializedName("shop_id")
    public long shopId;

    @SerializedName("mobile_number")
    public String mobileNumber;
}
