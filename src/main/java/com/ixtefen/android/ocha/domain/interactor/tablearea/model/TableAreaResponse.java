/*
 * Gson shape for a response that carries one area under area and its tables under tables.
 */
package com.ixtefen.android.ocha.domain.interactor.tablearea.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TableAreaResponse {

    @SerializedName(value = "area")
    public TableAreaData area;

    @SerializedName(value = "tables")
    public List<TableData> tables;

}
