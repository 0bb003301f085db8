package com.ixtefen.android.ocha.framework.service.chainstore.request;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of leaving a branch: the owner's session, the shop id, chain info and the owner's mobile
 * number.
 */
public class StoreChainShopRequest extends ApiResponse {
    /**
     * The owner's session, back on the chain home after leaving a branch.
     */
    @SerializedName("session_id")
    public long sessionId;

    @SerializedName("shop_id")
    public long shopId;

    @SerializedName("store_chain")
    public ChainInfo storeChain;
    @SerializedName("owner_mobile_number")
    public String ownerMobileNumber;
}
