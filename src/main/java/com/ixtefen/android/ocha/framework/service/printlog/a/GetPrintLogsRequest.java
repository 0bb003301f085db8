/*
 * Request body for the get endpoint, written with the JSON keys shown.
 */
package com.ixtefen.android.ocha.framework.service.printlog.a;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPrintLogsRequest {

    @SerializedName("object_cids")
    public List<String> objectCids;

    /**
     * Boxed Long, so it stays null until set; PrintLogClient always fills it from a primitive
     * long.
     */
    @SerializedName("printing_log_version")
    public Long printingLogVersion;

    @SerializedName("object_type")
    public int objectType;
}
