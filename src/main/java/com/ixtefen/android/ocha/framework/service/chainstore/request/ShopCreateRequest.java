/*
 * Request body for creating a shop. It holds the shop name, an Address, an OwnerInfo under
 * branch_owner, the mobile OTP string and a from_shop_id long. Object fields that are never set
 * stay null and are left out by a default Gson, and the id is then 0.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.request;

import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.OwnerInfo;
import com.google.gson.annotations.SerializedName;

public class ShopCreateRequest {
    @SerializedName("shop_name")
    public String shopName;
    @SerializedName("address")
    public Address address;
    @SerializedName("branch_owner")
    public OwnerInfo branchOwner;
    @SerializedName("mobile_otp")
    public String mobileOtp;
    @SerializedName("from_shop_id")
    public long fromShopId;
}
