/*
 * Reply to the cash drawer fetch, with the server's session version and state, a flag for further
 * data, and the drawer packs. The fields are boxed types, so each one is null when the reply
 * leaves it out.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class CashDrawerSyncResponse extends ApiResponse {

    @SerializedName("session_version")
    public Integer sessionVersion;

    @SerializedName("session_state")
    public Integer sessionState;

    @SerializedName("has_more")
    public Boolean hasMore;

    @SerializedName("drawer_packs")
    public CashDrawerSessionPayload[] drawerPacks;

}
