/*
 * Reply of the get endpoint: the ApiResponse fields plus the returned logs and a
 * printing_log_version, read from the JSON keys shown; a missing version decodes as 0.
 */
package com.ixtefen.android.ocha.framework.service.printlog.a;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPrintLogsResponse extends ApiResponse {

    @SerializedName("printing_log_version")
    public long printingLogVersion;

    @SerializedName("printing_logs")
    public List<PrintLog> printingLogs;
}
