/*
 * Deprecated Gson model describing a page: id, URL, type and parameters as strings, plus initial
 * and isBack flags, which are false unless set.
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class TrackingPageState {

    @SerializedName("id")
    public String id;

    @SerializedName("pageUrl")
    public String pageUrl;

    @SerializedName("pageType")
    public String pageType;

    @SerializedName("pageParams")
    public String pageParams;

    @SerializedName("initial")
    public boolean initial;

    @SerializedName("isBack")
    public boolean isBack;
}
