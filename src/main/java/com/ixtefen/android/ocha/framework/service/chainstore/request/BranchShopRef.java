/*
 * Gson body that names one branch shop by its id, sent as branch_shop_id.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.request;

import com.google.gson.annotations.SerializedName;

public class BranchShopRef {

    @SerializedName("branch_shop_id")
    public long branchShopId;
}
