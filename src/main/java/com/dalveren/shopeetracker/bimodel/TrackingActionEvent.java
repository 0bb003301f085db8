package com.dalveren.shopeetracker.bimodel;

import com.google.gson.a.c_2;

@Deprecated
public class TrackingActionEvent extends TrackingEvent {

    @c_2(a = "info")
    public TrackingAction action;

    public TrackingActionEvent() {
        super("action");
    }
}
