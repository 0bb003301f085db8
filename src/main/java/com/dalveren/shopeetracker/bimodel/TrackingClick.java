package com.dalveren.shopeetracker.bimodel;

import com.google.gson.a.c_2;

@Deprecated
public class TrackingClick {

    @c_2(a = "targetType")
    public String targetType;

    @c_2(a = "targetData")
    public String targetData;
}
