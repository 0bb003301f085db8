/*
 * Request body for the add endpoint: the logs to upload, under the JSON key printing_logs.
 */
package com.ixtefen.android.ocha.framework.service.printlog.a;

import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddPrintLogsRequest {

    @SerializedName("printing_logs")
    public List<PrintLog> printingLogs;
}
