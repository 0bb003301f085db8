package com.dalveren.shopeetracker.bimodel;

import com.google.gson.a.c_2;

@Deprecated
public class TrackingInputEvent extends TrackingEvent {

    @c_2(a = "info")
    public TrackingInput input;

    public TrackingInputEvent() {
        super("input");
    }
}
