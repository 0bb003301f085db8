/*
 * Flat Gson model with an id, two names, visibility and enabled flags, a level, and add and update
 * times. Unlike LocationNode, it has no parent or child links.
 */
package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;

public class MetaNode {

    @SerializedName("id")
    public String id;

    @SerializedName("internal_name")
    public String internalName;

    @SerializedName("local_name")
    public String localName;

    @SerializedName("is_visible")
    public boolean isVisible;

    @SerializedName("add_time")
    public long addTime;

    @SerializedName("upd_time")
    public long updTime;

    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("level")
    public int level;

}
