/*
 * Model for one table in an area: its area id, name, size and shape types, radian and centre
 * coordinates, plus the area name under _area_name. copyFrom copies all of these after the base
 * fields. mergeFrom merges only the base fields by update time, and only when the clientIds match.
 */
package com.ixtefen.android.ocha.domain.interactor.tablearea.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TableData extends SyncEntity implements Serializable {
    @SerializedName(value = "area_cid")
    public String areaClientId;

    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "size_type")
    public int sizeType;
    @SerializedName(value = "shape_type")
    public int shapeType;
    @SerializedName(value = "radian")
    public float radian;
    @SerializedName(value = "center_x")
    public float centerX;
    @SerializedName(value = "center_y")
    public float centerY;
    @SerializedName(value = "_area_name")
    public String areaName;

    public TableData() {
    }

    public TableData(String name) {
        this.name = name;
    }

    public void copyFrom(TableData source) {
        if (source == null) {
            return;
        }
        copyFrom((SyncEntity) source);

        areaClientId = source.areaClientId;

        name = source.name;
        sizeType = source.sizeType;
        shapeType = source.shapeType;
        radian = source.radian;
        centerX = source.centerX;
        centerY = source.centerY;
        areaName = source.areaName;
    }

    public void mergeFrom(TableData source) {
        if (source == null || source.clientId == null || !source.clientId
            .equals(clientId)) {
            // A null or mismatched id only logs and returns; nothing is changed.
            AppLog.logDebug(" No need to merge TableAreaData with different ClientId. ");
            return;
        }
        // Only the inherited merge runs, so names and layout values are not merged here;
        // TableAreaData.mergeFrom relies on this for matching tables.
        mergeByUpdTime(source);

    }
}
