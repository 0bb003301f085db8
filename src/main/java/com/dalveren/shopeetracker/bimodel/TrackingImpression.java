package com.dalveren.shopeetracker.bimodel;

import com.google.gson.a.c_2;

@Deprecated
public class TrackingImpression {

    @c_2(a = "targetData")
    public String targetData;
}
