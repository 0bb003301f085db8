/*
 * Shop name and mobile number, both as strings. Gson leaves either one null when its key is
 * absent.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.request;

import com.google.gson.annotations.SerializedName;

public class ShopContactInfo {
    @SerializedName("shop_name")
    public String shopName;

    @SerializedName("mobile_number")
    public String mobileNumber;
}
