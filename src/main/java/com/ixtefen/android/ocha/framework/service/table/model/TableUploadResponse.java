package com.ixtefen.android.ocha.framework.service.table.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaResponse;

import java.util.List;

/**
 * Answer of /api/table/update/: the uploaded areas as the server stored them.
 */
public class TableUploadResponse extends ApiResponse {
    @SerializedName("mod_set")
    public List<TableAreaResponse> modSet;
}
