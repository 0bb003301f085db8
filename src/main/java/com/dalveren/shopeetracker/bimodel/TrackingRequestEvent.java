/*
 * Deprecated event of type "request" carrying a TrackingRequest payload under the JSON key "info".
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class TrackingRequestEvent extends TrackingEvent {

    @SerializedName("info")
    public TrackingRequest request;

    public TrackingRequestEvent() {
        super("request");
    }
}
