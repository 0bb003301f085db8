package com.ixtefen.android.ocha.framework.service.chainstore.request;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Branch shop list together with the branch list version it belongs to; the list is null when the key
 * "shops" is missing.
 */
public class BranchShopListResponse extends ApiResponse {


    @SerializedName("branch_list_info_version")
    public long branchListInfoVersion;

    @SerializedName("shops")
    public List<ChainShop> branchList;
}
