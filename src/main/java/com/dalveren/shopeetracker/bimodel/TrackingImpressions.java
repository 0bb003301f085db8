package com.dalveren.shopeetracker.bimodel;

import com.google.gson.a.c_2;

import java.util.List;

@Deprecated
public class TrackingImpressions {

    @c_2(a = "targetType")
    public String targetType;

    @c_2(a = "impressions")
    public List<TrackingImpression> impressions;
}
