/*
 * Gson model of four string values, each serialized under a JSON key spelled exactly like its
 * field name.
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

public class TrackingCookie {

    @SerializedName("SPC_T_ID")
    public String SPC_T_ID;

    @SerializedName("SPC_T_IV")
    public String SPC_T_IV;

    @SerializedName("SPC_U")
    public String SPC_U;

    @SerializedName("SPC_F")
    public String SPC_F;
}
