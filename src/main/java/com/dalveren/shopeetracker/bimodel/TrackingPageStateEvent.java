package com.dalveren.shopeetracker.bimodel;

import com.google.gson.a.c_2;

@Deprecated
public class TrackingPageStateEvent extends TrackingEvent {

    @c_2(a = "info")
    public TrackingPageState pageState;

    public TrackingPageStateEvent() {
        super("pageState");
    }
}
