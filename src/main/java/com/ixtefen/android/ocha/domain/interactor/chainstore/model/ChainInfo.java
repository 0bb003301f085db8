/*
 * A Gson-mapped chain record holding the chain id, the owner's uid and mobile number, and a branch
 * list info version. Each field is bound to a snake_case JSON key.
 */
package com.ixtefen.android.ocha.domain.interactor.chainstore.model;

import com.google.gson.annotations.SerializedName;

public class ChainInfo {

    @SerializedName("chain_id")
    public long chainId;
    @SerializedName("chain_owner_uid")
    public long chainOwnerUid;
    @SerializedName("chain_owner_mobile_number")
    public String chainOwnerMobileNumber;
    @SerializedName("branch_list_info_version")
    public long branchListInfoVersion;
}
