package com.dalveren.shopeetracker.bimodel;

import com.google.gson.a.c_2;

@Deprecated
public class TrackingRequest {

    @c_2(a = "targetType")
    public String targetType;

    @c_2(a = "requestTarget")
    public String requestTarget;

    @c_2(a = "error")
    public Integer error;

    @c_2(a = "error_msg")
    public String errorMsg;
}
