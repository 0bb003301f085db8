/*
 * Fetches the cancelled orders report for a time range and a window range held in fields. The
 * constructor sets start and end to the same current time and leaves both window bounds at 0, and
 * each setter only replaces one field. createObservable reads the fields when it is called, so
 * setters must run before it to affect the request.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.stats.model.CancelledOrdersReply;
import com.ixtefen.android.ocha.domain.interactor.stats.repo.ReportDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.Date;
import java.util.concurrent.Executor;

import rx.Observable;

public final class CancelledReportUseCase extends BaseTask<CancelledOrdersReply> {

    private final ReportDataStore reportDataStore;

    private long startTime;
    private long endTime;
    /**
     * Window bounds stay 0 unless their setters are called, and 0 is passed as is.
     */
    private long startTimeWnd;
    private long endTimeWnd;

    public CancelledReportUseCase(ReportDataStore reportDataStore,
                                  JobExecutor batchExecutor,
                                  SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.reportDataStore = reportDataStore;
        // Start and end share one reading of the clock, so without setters the range is a single
        // instant.
        this.startTime = new Date().getTime();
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

    @Override
    protected Observable<CancelledOrdersReply> createObservable() {
        // Arguments go in the order start, end, window start, window end, matching
        // getCancelledReport.
        return this.reportDataStore.getCancelledReport(this.startTime, this.endTime, this.startTimeWnd, this.endTimeWnd);
    }
}
