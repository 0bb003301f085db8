/*
 * Prints a sales statistics report for a time range. It uploads local order changes first and
 * waits for the first result. It then hands the tracking page, the range and the transformer to
 * the print interactor and emits that interactor's printer events. The parameters are copied into
 * the interactor only when the upload emits, so they must be set before that.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.SalesReport;
import com.ixtefen.android.ocha.domain.interactor.order.payment.UploadLocalOrderChangesInteractor;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.io.InputStream;

import rx.Observable;
import rx.functions.Func2;

public final class PrintStatisticsUseCase extends BaseTask<PrinterEvent> {
    private long rangeEnd;
    private long rangeStart;
    private final PrintReceiptInteractor statisticsPrintingTask;
    private TrackingPage trackingPage = new TrackingPage("", null, null, 6, null);
    private final UploadLocalOrderChangesInteractor uploadOfflineOrderTask;
    public Func2<SalesReport, Boolean, InputStream> transformer;

    public PrintStatisticsUseCase(PrintReceiptInteractor printReceiptInteractor, UploadLocalOrderChangesInteractor uploadLocalOrderChangesInteractor, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.statisticsPrintingTask = printReceiptInteractor;
        this.uploadOfflineOrderTask = uploadLocalOrderChangesInteractor;
        // Both ends take the construction time, so an unset range is an instant rather than a
        // span.
        this.rangeStart = TimeUtils.currentTime();
        this.rangeEnd = TimeUtils.currentTime();
    }

    public final void setTrackingPage(TrackingPage transactionPage) {
        this.trackingPage = transactionPage;
    }

    public final void setRangeStart(long startTime) {
        this.rangeStart = startTime;
    }

    public final void setRangeEnd(long endTime) {
        this.rangeEnd = endTime;
    }

    public final Func2<SalesReport, Boolean, InputStream> getTransformer() {
        Func2<SalesReport, Boolean, InputStream> transformer = this.transformer;
        if (transformer != null) {
            return transformer;
        }
        return null;
    }

    public final void setTransformer(Func2<SalesReport, Boolean, InputStream> transformer) {
        this.transformer = transformer;
    }

    /**
     * take(1) means only the upload's first emission leads to a print. The upload's Boolean never
     * decides whether to print. An upload error ends the stream before printing.
     */
    @Override
    protected Observable<PrinterEvent> createObservable() {
        // Pending offline orders are uploaded before the statistics are printed.
        return this.uploadOfflineOrderTask.createObservable().take(1).flatMap(uploaded -> printStatistics(this, uploaded));
    }

    private static final Observable printStatistics(PrintStatisticsUseCase printStatisticsUseCase, Boolean uploaded) {
        // The print interactor is a single field of this use case, so each run overwrites its
        // settings.
        printStatisticsUseCase.statisticsPrintingTask.setStatsParams(printStatisticsUseCase.trackingPage);
        printStatisticsUseCase.statisticsPrintingTask.setRangeStart(printStatisticsUseCase.rangeStart);
        printStatisticsUseCase.statisticsPrintingTask.setRangeEnd(printStatisticsUseCase.rangeEnd);
        // A null transformer is passed on as it is.
        printStatisticsUseCase.statisticsPrintingTask.setTransformer(printStatisticsUseCase.getTransformer());
        return printStatisticsUseCase.statisticsPrintingTask.createObservable();
    }
}
