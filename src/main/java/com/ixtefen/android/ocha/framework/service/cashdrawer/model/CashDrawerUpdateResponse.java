/*
 * Drawer packs for the cash drawer update endpoint, used both as the request body and as the
 * reply.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class CashDrawerUpdateResponse extends ApiResponse {

    @SerializedName("drawer_packs")
    public CashDrawerSessionPayload[] drawerPacks;

}
