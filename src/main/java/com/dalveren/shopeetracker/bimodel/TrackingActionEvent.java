/*
 * Deprecated event of type "action" whose TrackingAction payload serializes under the JSON key
 * "info".
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class TrackingActionEvent extends TrackingEvent {

    @SerializedName("info")
    public TrackingAction action;

    public TrackingActionEvent() {
        super("action");
    }
}
