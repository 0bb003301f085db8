/*
 * Deprecated Gson model describing a click by its target type and target data.
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class TrackingClick {

    @SerializedName("targetType")
    public String targetType;

    @SerializedName("targetData")
    public String targetData;
}
