package com.dalveren.shopeetracker.bimodel;

import com.google.gson.a.c_2;

@Deprecated
public class TrackingClickEvent extends TrackingEvent {

    @c_2(a = "info")
    public TrackingClick click;

    public TrackingClickEvent() {
        super("click");
    }
}
