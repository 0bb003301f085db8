/*
 * Retrofit interface for the printer, sales report and printer-paper endpoints. Each is a POST
 * that sends its argument as the body and returns an RxJava 1 Observable. The three printer-paper
 * calls declare Object as their reply type.
 */
package com.ixtefen.android.ocha.framework.service.printer;

import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterListResponse;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterSnapshot;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.printing.model.VersionedPrinterData;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.EmptyResponse;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.OrdersResponse;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.PaginatedResponse;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.ReportResponse;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.ReportQuery;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PrinterService {

    @POST("/api/printer/get/")
    Observable<PrinterSyncResponse> getPrinters(@Body VersionedPrinterData data);

    @POST("/api/printer/update/")
    Observable<PrinterListResponse> updatePrinter(@Body PrinterSnapshot printerSnapshot);

    @POST("/api/salesreport/get/")
    Observable<ReportResponse> getSalesReport(@Body ReportQuery query);

    /**
     * Sends an EmptyResponse instance as the request body; the reply is left untyped.
     */
    @POST("/api/printerpaper/positem/get/")
    Observable<Object> getPaperItemsInfo(@Body EmptyResponse res);

    @POST("/api/printerpaper/posorder/get/")
    Observable<Object> getPaperOrdersHistory(@Body PaginatedResponse req);

    @POST("/api/printerpaper/posorder/add/")
    Observable<Object> placeNewPaperOrder(@Body OrdersResponse data);

}
