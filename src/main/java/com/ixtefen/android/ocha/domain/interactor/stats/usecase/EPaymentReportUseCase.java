/*
 * Fetches one page of the e-payment report for a time range and a window range. The constructor
 * sets start and end to the same current time, the window bounds to 0 and the list, type and page
 * fields to null, and setters replace them one by one. createObservable reads all seven fields
 * when called and passes them straight to getEPaymentReport, so setters must run first.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.stats.model.OrdersResponse;
import com.ixtefen.android.ocha.domain.interactor.stats.repo.ReportDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import rx.Observable;

public final class EPaymentReportUseCase extends BaseTask<OrdersResponse> {

    private final ReportDataStore reportDataStore;

    private long startTime;
    private long endTime;
    private long startTimeWnd;
    private long endTimeWnd;
    /**
     * Null until setNextPage is called; a null cursor is passed to the data store as is.
     */
    private PageBegin nextPage;
    /**
     * Passed in the paginationMode position of getEPaymentReport, and stored by reference, so
     * later changes to the caller's list are seen here.
     */
    private List<Integer> paymentTypes;
    /**
     * Passed in the type position of getEPaymentReport; being an Integer it can be null, and is
     * null until set.
     */
    private Integer paginationType;

    public EPaymentReportUseCase(ReportDataStore reportDataStore,
                                 JobExecutor batchExecutor,
                                 SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.reportDataStore = reportDataStore;
        this.startTime = new Date().getTime();
        this.endTime = this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTimeWnd(long startTimeWnd) {
        this.startTimeWnd = startTimeWnd;
    }

    public void setEndTimeWnd(long endTimeWnd) {
        this.endTimeWnd = endTimeWnd;
    }

    public void setNextPage(PageBegin nextPage) {
        this.nextPage = nextPage;
    }

    public void setPaymentTypes(List<Integer> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public void setPaginationType(Integer paginationType) {
        this.paginationType = paginationType;
    }

    @Override
    protected Observable<OrdersResponse> createObservable() {
        // The argument order here is what ties paymentTypes to paginationMode and paginationType
        // to type.
        return this.reportDataStore.getEPaymentReport(this.startTime, this.endTime, this.startTimeWnd, this.endTimeWnd, this.paymentTypes, this.paginationType, this.nextPage);
    }
}
