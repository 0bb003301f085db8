/*
 * Fetches the main report for a set of outlets, a time range and a window range, with a filter
 * value and a refresh flag. The constructor starts with an empty outlet list and start and end at
 * the same current time; the window bounds, filter and flag start at 0 and false. Setters replace
 * single fields, and createObservable reads them all when called.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report;
import com.ixtefen.android.ocha.domain.interactor.stats.repo.ReportDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executor;

import rx.Observable;

public final class ReportUseCase extends BaseTask<Report> {

    private final ReportDataStore reportDataStore;

    private long startTime;
    private long endTime;
    private long startTimeWnd;
    private long endTimeWnd;
    private int filterType;
    private boolean forceRefresh;
    /**
     * Starts as an empty list; setOutletIds stores the caller's list itself, so later changes to
     * that list change what is sent.
     */
    private ArrayList<Integer> outletIds;

    public ReportUseCase(ReportDataStore reportDataStore,
                         JobExecutor batchExecutor,
                         SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.reportDataStore = reportDataStore;
        this.outletIds = new ArrayList<>();
        this.startTime = new Date().getTime();
        // Start and end share one reading of the clock, so without setters the range is one
        // instant.
        this.endTime = this.startTime;
    }

    public final void setOutletIds(ArrayList <Integer> outletIds) {
        this.outletIds = outletIds;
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

    public final void setFilterType(int filterType) {
        this.filterType = filterType;
    }


    public final void setForceRefresh(boolean forceRefresh) {
        // Passed as the last argument; its meaning is left to the data store.
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected Observable<Report> createObservable() {
        // Outlet ids go first and the filter and refresh flag last, matching getReportWithFilter.
        return this.reportDataStore.getReportWithFilter(this.outletIds, this.startTime, this.endTime, this.startTimeWnd, this.endTimeWnd, this.filterType, this.forceRefresh);
    }
}
