/*
 * Versioned location data made of a list of LocationNode trees plus a flat list of MetaNode
 * entries, both read by Gson.
 */
package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationV2Response {

    @SerializedName("version")
    public long version;

    @SerializedName("nodes")
    public List<LocationNode> nodes;

    @SerializedName("meta_nodes")
    public List<MetaNode> metaNodes;

}
