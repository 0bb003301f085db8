/*
 * Deprecated event of type "input" carrying a TrackingInput payload under the JSON key "info".
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class TrackingInputEvent extends TrackingEvent {

    @SerializedName("info")
    public TrackingInput input;

    public TrackingInputEvent() {
        super("input");
    }
}
