/*
 * Builds the printing-log request bodies and passes each call of the given PrintLogService through
 * NetworkUtils.wrapApiCall, so callers get the wrapped observables. addPrintLogs uploads a list of
 * logs. getPrintLogs asks for logs by object cids and a printing-log version, and can narrow them
 * to one object type.
 */
package com.ixtefen.android.ocha.framework.service.printlog;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrintingLogType;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.framework.service.printlog.a.AddPrintLogsRequest;
import com.ixtefen.android.ocha.framework.service.printlog.a.GetPrintLogsRequest;
import com.ixtefen.android.ocha.framework.service.printlog.a.GetPrintLogsResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.List;

import rx.Observable;

public class PrintLogClient {

    private PrintLogService service;

    public PrintLogClient(PrintLogService service) {
        this.service = service;
    }

    public Observable<ApiResponse> addPrintLogs(List<PrintLog> printingLogs) {
        AddPrintLogsRequest request = new AddPrintLogsRequest();
        request.printingLogs = printingLogs;
        return NetworkUtils.wrapApiCall(service.addPrintLogs(request));
    }

    public Observable<GetPrintLogsResponse> getPrintLogs(List<String> objectCids, long version, int type) {
        GetPrintLogsRequest request = new GetPrintLogsRequest();
        request.objectCids = objectCids;
        request.printingLogVersion = version;
        // The type is copied only when it is above PRINTING_LOG_TYPE_NA's id. Otherwise objectType
        // keeps the int default 0, which Gson still writes because the field is a primitive.
        if (type > PrintingLogType.PRINTING_LOG_TYPE_NA.id) {
            request.objectType = type;
        }
        return NetworkUtils.wrapApiCall(service.getPrintLogs(request));
    }
}
