package com.ixtefen.android.ocha.framework.service.table.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /api/table/get/: the table version this device already holds.
 */
public class TableSyncRequest {
    @SerializedName("table_version")
    public long tableVersion;
}
