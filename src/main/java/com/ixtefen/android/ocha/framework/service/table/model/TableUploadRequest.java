package com.ixtefen.android.ocha.framework.service.table.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaResponse;

import java.util.List;

/**
 * Body of /api/table/update/: the changed areas, each with its tables.
 */
public class TableUploadRequest {
    @SerializedName("areas")
    public List<TableAreaResponse> areas;
}
