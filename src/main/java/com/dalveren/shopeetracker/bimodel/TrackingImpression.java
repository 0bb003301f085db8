/*
 * Deprecated Gson model holding one impression's target data as a string.
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class TrackingImpression {

    @SerializedName("targetData")
    public String targetData;
}
