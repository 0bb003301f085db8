/*
 * Serializable location entry that Gson fills from its keys. Children and path_nodes are both
 * lists of LocationNode, so a whole nested tree deserializes in one pass.
 */
package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LocationNode implements Serializable {

    @SerializedName("parent_id")
    public String parentId;

    @SerializedName("level")
    public int level;

    @SerializedName("id")
    public String id;

    @SerializedName("internal_name")
    public String internalName;

    @SerializedName("local_name")
    public String localName;

    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("add_time")
    public long addTime;

    @SerializedName("upd_time")
    public long updTime;

    /**
     * Private, unlike the other fields, yet Gson still fills it by reflection.
     */
    @SerializedName("children")
    private List<LocationNode> children;

    @SerializedName("path_nodes")
    private List<LocationNode> pathNodes;

}
