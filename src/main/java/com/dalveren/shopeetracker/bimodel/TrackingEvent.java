/*
 * Base for the event models: each subclass passes its type string, the constructor stamps
 * wall-clock milliseconds, source defaults to "android", and pageId stays null until a caller sets
 * it.
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

public class TrackingEvent {
    @SerializedName("type")
    public String type;

    @SerializedName("source")
    public String source = "android";

    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("pageId")
    public String pageId;

    public TrackingEvent(String type) {
        this.type = type;
        this.timestamp = System.currentTimeMillis();
    }
}
