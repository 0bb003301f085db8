/*
 * Deprecated event of type "pageState" carrying a TrackingPageState payload under the JSON key
 * "info".
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class TrackingPageStateEvent extends TrackingEvent {

    @SerializedName("info")
    public TrackingPageState pageState;

    public TrackingPageStateEvent() {
        super("pageState");
    }
}
