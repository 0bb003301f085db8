/*
 * Gson model with a shop's id and int type plus the three version counters for that shop: branch
 * list info, account and setting versions. It also inherits the ApiResponse fields.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.request;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class ShopVersionRequest extends ApiResponse {
    @SerializedName("shop_id")
    public long shopId;

    @SerializedName("shop_type")
    public int shopType;

    @SerializedName("branch_list_info_version")
    public long branchListInfoVersion;

    @SerializedName("account_version")
    public long accountVersion;

    @SerializedName("setting_version")
    public long settingVersion;

}
