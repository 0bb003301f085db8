/*
 * Deprecated Gson model grouping several TrackingImpression entries that share a single target
 * type.
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Deprecated
public class TrackingImpressions {

    @SerializedName("targetType")
    public String targetType;

    @SerializedName("impressions")
    public List<TrackingImpression> impressions;
}
