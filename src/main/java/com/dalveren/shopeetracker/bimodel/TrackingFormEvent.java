/*
 * Deprecated event of type "form" carrying a TrackingForm payload under the JSON key "info".
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class TrackingFormEvent extends TrackingEvent {

    @SerializedName("info")
    public TrackingForm form;

    public TrackingFormEvent() {
        super("form");
    }
}
