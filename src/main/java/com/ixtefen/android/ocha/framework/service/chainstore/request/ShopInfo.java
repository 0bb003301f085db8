/*
 * Same shape as the shop create body, but with shop_id in place of from_shop_id. It carries the
 * name, Address, branch owner, mobile OTP and the shop's own id.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.request;

import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.OwnerInfo;
import com.google.gson.annotations.SerializedName;

public class ShopInfo {

    @SerializedName("shop_name")
    public String shopName;

    @SerializedName("address")
    public Address address;

    @SerializedName("branch_owner")
    public OwnerInfo branchOwner;

    @SerializedName("mobile_otp")
    public String mobileOtp;

    @SerializedName("shop_id")
    public long shopId;
}
