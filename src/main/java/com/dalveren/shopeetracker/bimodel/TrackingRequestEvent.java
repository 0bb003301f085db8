package com.dalveren.shopeetracker.bimodel;

import com.google.gson.a.c_2;

@Deprecated
public class TrackingRequestEvent extends TrackingEvent {

    @c_2(a = "info")
    public TrackingRequest request;

    public TrackingRequestEvent() {
        super("request");
    }
}
