package com.dalveren.shopeetracker.model;

import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.bimodel.TrackingMeta;
import com.google.gson.annotations.SerializedName;

/**
 * A v3 event as it is sent: "type" is "v3", which marks it enabled for the v3 formatter, and the
 * tracker's current meta is taken when the event is made.
 */
public class TrackingEventV3 {
    @SerializedName("type")
    private final String type = "v3";
    @SerializedName("timestamp")
    private final long timestamp;
    @SerializedName("info")
    private final InfoV3 info;
    @SerializedName("meta")
    private final TrackingMeta meta;

    public TrackingEventV3(InfoV3 info) {
        this.info = info;
        this.timestamp = System.currentTimeMillis();
        this.meta = ShopeeTracker.getInstance().getTrackingMeta();
    }

    public InfoV3 getInfo() {
        return info;
    }
}
