package com.dalveren.shopeetracker.bimodel;

import com.google.gson.a.c_2;

@Deprecated
public class TrackingAction {

    @c_2(a = "action")
    public String action;

    @c_2(a = "data")
    public String data;
}
