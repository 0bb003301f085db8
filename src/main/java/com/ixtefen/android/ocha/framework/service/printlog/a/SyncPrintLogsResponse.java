/*
 * Reply with the same two JSON keys as GetPrintLogsResponse, a log list and a
 * printing_log_version, on top of the ApiResponse fields; only the order of declaration differs.
 */
package com.ixtefen.android.ocha.framework.service.printlog.a;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncPrintLogsResponse extends ApiResponse {

    @SerializedName("printing_logs")
    public List<PrintLog> printingLogs;

    @SerializedName("printing_log_version")
    public long printingLogVersion;
}
