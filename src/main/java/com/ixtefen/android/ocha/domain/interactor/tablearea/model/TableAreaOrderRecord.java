/*
 * Sync record that ties a cart to a table and its area, with a client time and two session values
 * from LoginSession. cartClientId is transient, so it lives only in memory and is not part of the
 * JSON. The copy constructor duplicates every field of another record. copyWithCartClientId takes
 * another record's table fields but uses a different cart id and the current session values.
 */
package com.ixtefen.android.ocha.domain.interactor.tablearea.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.google.gson.annotations.SerializedName;

/**
 * 点单记录
 */
public class TableAreaOrderRecord extends SyncEntity {
    @SerializedName(value = "area_cid")
    public String areaClientId;
    @SerializedName(value = "area_name")
    public String areaName;
    @SerializedName(value = "table_cid")
    public String tableClientId;
    @SerializedName(value = "table_name")
    public String tableName;
    @SerializedName(value = "client_time")
    public String clientTime;
    /**
     * Gson skips this field, so a record read from JSON has it null until it is set.
     */
    public transient String cartClientId;
    @SerializedName(value = "uid")
    public long uid;
    @SerializedName(value = "device_id")
    public long deviceId;

    public TableAreaOrderRecord() {
    }

    public TableAreaOrderRecord(TableAreaOrderRecord rhs) {
        // The inherited base fields are copied first, then this record's own fields.
        copyFrom(rhs);
        
        areaClientId = rhs.areaClientId;
        areaName = rhs.areaName;
        tableClientId = rhs.tableClientId;
        tableName = rhs.tableName;

        clientTime = rhs.clientTime;
        cartClientId = rhs.cartClientId;
        uid = rhs.uid;
        deviceId = rhs.deviceId;

    }

    /**
     * The area fields come from the table, so areaName is whatever the table holds; clientTime is
     * the current time as text.
     */
    public TableAreaOrderRecord(String cartClientId, TableData tableData) {
        this.cartClientId = cartClientId;
        this.areaClientId = tableData.areaClientId;
        this.areaName = tableData.areaName;
        this.tableClientId = tableData.clientId;
        this.tableName = tableData.name;
        clientTime = "" + TimeUtils.now();
        uid = LoginSession.getExpiresAt();
        deviceId = LoginSession.getValidUntil();

    }

    public static TableAreaOrderRecord copyWithCartClientId(
        TableAreaOrderRecord rhs, String cartClientId) {
        // Unlike the copy constructor, this takes only enabled from the base fields, and the
        // others keep their defaults. uid and deviceId are read fresh from LoginSession rather
        // than copied.
        TableAreaOrderRecord sessionData = new TableAreaOrderRecord();
        sessionData.enabled = rhs.enabled;
        sessionData.areaClientId = rhs.areaClientId;
        sessionData.areaName = rhs.areaName;
        sessionData.tableClientId = rhs.tableClientId;
        sessionData.tableName = rhs.tableName;
        sessionData.clientTime = rhs.clientTime;
        sessionData.cartClientId = cartClientId;
        sessionData.uid = LoginSession.getExpiresAt();
        sessionData.deviceId = LoginSession.getValidUntil();
        return sessionData;
    }

    public String getTableClientId(){
        return tableClientId;
    }


}
