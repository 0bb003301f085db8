/*
 * Gson-mapped pair of a grid version number and its cid_type integer.
 */
package com.ixtefen.android.ocha.framework.service.grid.sync;

public class GridVersion {

    @com.google.gson.annotations.SerializedName("grid_version")
    public long gridVersion;

    @com.google.gson.annotations.SerializedName("cid_type")
    public int cidType;

}
