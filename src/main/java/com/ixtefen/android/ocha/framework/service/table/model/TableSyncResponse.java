package com.ixtefen.android.ocha.framework.service.table.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaResponse;

import java.util.List;

/**
 * Answer of /api/table/get/: the areas (each with its tables) changed since the requested version,
 * and the server's table version.
 */
public class TableSyncResponse extends ApiResponse {
    @SerializedName("table_version")
    public long version;

    @SerializedName("areas")
    public List<TableAreaResponse> areas;

    public boolean isEmpty() {
        return areas == null || areas.isEmpty();
    }
}
