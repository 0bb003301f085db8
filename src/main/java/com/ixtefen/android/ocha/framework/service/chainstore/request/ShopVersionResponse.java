/*
 * Reply with three versions as longs: branch list info, account and setting. A key that is absent
 * from the JSON leaves its field at 0.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.request;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class ShopVersionResponse extends ApiResponse {


    @SerializedName("branch_list_info_version")
    public long branchListInfoVersion;

    @SerializedName("account_version")
    public long accountVersion;

    @SerializedName("setting_version")
    public long settingVersion;

}
