/*
 * Retrofit interface for the two printing-log endpoints; each call POSTs its request object as the
 * body and yields the decoded reply as an rx Observable.
 */
package com.ixtefen.android.ocha.framework.service.printlog;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.framework.service.printlog.a.AddPrintLogsRequest;
import com.ixtefen.android.ocha.framework.service.printlog.a.GetPrintLogsRequest;
import com.ixtefen.android.ocha.framework.service.printlog.a.GetPrintLogsResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PrintLogService {
    /**
     * The leading slash makes the path resolve from the host root, so any path in the base URL is
     * dropped.
     */
    @POST("/api/printing/log/add/")
    Observable<ApiResponse> addPrintLogs(@Body AddPrintLogsRequest request);

    @POST("/api/printing/log/get/")
    Observable<GetPrintLogsResponse> getPrintLogs(@Body GetPrintLogsRequest request);
}
