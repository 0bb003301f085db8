/*
 * Deprecated Gson model holding an action name and its data as a plain string.
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class TrackingAction {

    @SerializedName("action")
    public String action;

    @SerializedName("data")
    public String data;
}
