/*
 * Deprecated event whose type string is the singular "impression", carrying a TrackingImpressions
 * payload under the key "info".
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class TrackingImpressionsEvent extends TrackingEvent {

    @SerializedName("info")
    public TrackingImpressions impressions;

    public TrackingImpressionsEvent() {
        super("impression");
    }
}
