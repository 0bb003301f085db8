/*
 * Fetches one page of the transaction report for a report type, a time range and a window range.
 * The constructor sets start and end to the same current time, the window bounds and report type
 * to 0 and the page cursor to null. Setters replace single fields, and createObservable reads them
 * all when called, so they must be set before it runs.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.stats.model.OrdersResponse;
import com.ixtefen.android.ocha.domain.interactor.stats.repo.ReportDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.Date;
import java.util.concurrent.Executor;

import rx.Observable;

public final class TransactionReportUseCase extends BaseTask<OrdersResponse> {

    private final ReportDataStore reportDataStore;

    private long startTime;
    private long endTime;
    private long startTimeWnd;
    private long endTimeWnd;
    private int reportType;
    /**
     * Null until setNextPage is called; a null cursor is passed to the data store as is.
     */
    private PageBegin nextPage;

    public TransactionReportUseCase(ReportDataStore reportDataStore,
                                    JobExecutor batchExecutor,
                                    SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.reportDataStore = reportDataStore;
        this.startTime = new Date().getTime();
        // Start and end share one reading of the clock, so without setters the range is a single
        // instant.
        this.endTime = this.startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setStartTimeWnd(long startTimeWnd) {
        this.startTimeWnd = startTimeWnd;
    }

    public final void setEndTimeWnd(long endTimeWnd) {
        this.endTimeWnd = endTimeWnd;
    }

    public final void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public final void setNextPage(PageBegin nextPage) {
        this.nextPage = nextPage;
    }

    @Override
    protected Observable<OrdersResponse> createObservable() {
        // Report type goes first and the cursor last, matching getTransactionReport; the report
        // type is 0 unless setReportType was called.
        return this.reportDataStore.getTransactionReport(this.reportType, this.startTime, this.endTime, this.startTimeWnd, this.endTimeWnd, this.nextPage);
    }

}
