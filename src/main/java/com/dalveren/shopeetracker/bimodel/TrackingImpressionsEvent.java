package com.dalveren.shopeetracker.bimodel;

import com.google.gson.a.c_2;

@Deprecated
public class TrackingImpressionsEvent extends TrackingEvent {

    @c_2(a = "info")
    public TrackingImpressions impressions;

    public TrackingImpressionsEvent() {
        super("impression");
    }
}
