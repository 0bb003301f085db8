package com.dalveren.shopeetracker.bimodel;

import com.google.gson.a.c_2;

/**
 * Base event: type is fixed by the subclass, source defaults to "android", and the timestamp is
 * taken at construction.
 */
public class TrackingEvent {
    @c_2(a = "type")
    public String type;

    @c_2(a = "source")
    public String source = "android";

    @c_2(a = "timestamp")
    public long timestamp;

    @c_2(a = "pageId")
    public String pageId;

    public TrackingEvent(String type) {
        this.type = type;
        // Epoch milliseconds when the object is built, not when it is sent or serialized.
        this.timestamp = System.currentTimeMillis();
    }
}
