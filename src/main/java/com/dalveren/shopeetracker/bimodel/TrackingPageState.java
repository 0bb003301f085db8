package com.dalveren.shopeetracker.bimodel;

import com.google.gson.a.c_2;

@Deprecated
public class TrackingPageState {

    @c_2(a = "id")
    public String id;

    @c_2(a = "pageUrl")
    public String pageUrl;

    @c_2(a = "pageType")
    public String pageType;

    @c_2(a = "pageParams")
    public String pageParams;

    @c_2(a = "initial")
    public boolean initial;

    @c_2(a = "isBack")
    public boolean isBack;
}
