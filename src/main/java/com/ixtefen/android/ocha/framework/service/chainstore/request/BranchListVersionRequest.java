/*
 * Request body with one long, the client's branch list version, under branch_list_info_version.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.request;

import com.google.gson.annotations.SerializedName;

public class BranchListVersionRequest {

    @SerializedName("branch_list_info_version")
    public long branchListInfoVersion;
}
