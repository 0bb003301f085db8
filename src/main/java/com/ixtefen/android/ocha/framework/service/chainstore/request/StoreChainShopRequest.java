package com.ixtefen.android.ocha.framework.service.chainstore.request;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Links a shop id to chain info and the owner's mobile number.
 */
public class StoreChainShopRequest extends ApiResponse {
    @SerializedName("shop_id")
    public long shopId;

    @SerializedName("store_chain")
    public ChainInfo storeChain;
    @SerializedName("owner_mobile_number")
    public String ownerMobileNumber;
}
