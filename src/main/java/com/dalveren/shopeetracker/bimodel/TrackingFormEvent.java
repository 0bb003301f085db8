package com.dalveren.shopeetracker.bimodel;

import com.google.gson.a.c_2;

@Deprecated
public class TrackingFormEvent extends TrackingEvent {

    @c_2(a = "info")
    public TrackingForm form;

    public TrackingFormEvent() {
        super("form");
    }
}
