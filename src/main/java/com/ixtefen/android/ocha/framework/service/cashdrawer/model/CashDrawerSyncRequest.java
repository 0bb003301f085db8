/*
 * Body for the cash drawer fetch; it tells the server the last session state and version the
 * client holds.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer.model;

import com.google.gson.annotations.SerializedName;

public class CashDrawerSyncRequest {

    @SerializedName("last_state")
    public int lastState;

    @SerializedName("last_version")
    public long lastVersion;

}
