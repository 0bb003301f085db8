/*
 * Deprecated event of type "click" carrying a TrackingClick payload under the JSON key "info".
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class TrackingClickEvent extends TrackingEvent {

    @SerializedName("info")
    public TrackingClick click;

    public TrackingClickEvent() {
        super("click");
    }
}
