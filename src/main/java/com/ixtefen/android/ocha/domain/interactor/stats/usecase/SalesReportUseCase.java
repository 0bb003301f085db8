/*
 * Fetches the member sales report for a time range and a window range and sorts its member rows in
 * place before emitting it. The constructor sets start and end to the same current time and the
 * window bounds to 0, and createObservable reads the fields when called, so setters must run
 * first. Sorting happens inside map, on whichever thread emits the report.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.stats.model.MemberSalesReport;
import com.ixtefen.android.ocha.domain.interactor.stats.repo.ReportDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.Executor;

import rx.Observable;

/**
 * Fetches member sales and ranks members by amount, then by transaction count, then by name.
 */
public final class SalesReportUseCase extends BaseTask<MemberSalesReport> {

    private final ReportDataStore reportDataStore;

    private long startTime;
    private long endTime;
    private long startTimeWnd;
    private long endTimeWnd;

    public SalesReportUseCase(ReportDataStore reportDataStore,
                              JobExecutor batchExecutor,
                              SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.reportDataStore = reportDataStore;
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
    protected Observable<MemberSalesReport> createObservable() {
        // The emitted report is the same object as fetched, with salesByMembers reordered in
        // place.
        Observable<MemberSalesReport> observable = this.reportDataStore.getSalesReport(this.startTime, this.endTime, this.startTimeWnd, this.endTimeWnd).map(it -> {
            // A null report, a null row list or an empty list is returned untouched, so empty
            // results reach subscribers too.
            if (it != null
                    && it.salesByMembers != null
                    && !((Collection<MemberSalesReport.MemberSalesRow>) it.salesByMembers).isEmpty()) {
                Collections.sort(it.salesByMembers, new Comparator<MemberSalesReport.MemberSalesRow>() {
                    public int compare(MemberSalesReport.MemberSalesRow o1, MemberSalesReport.MemberSalesRow o2) {
                        return compareReports(o1, o2);
                    }

                    // Falls through sales, then transactions, then member name, each step used
                    // only when the previous one ties.
                    public int compareReports(MemberSalesReport.MemberSalesRow reportData1, MemberSalesReport.MemberSalesRow reportData2) {
                        // Comparing the second row's sales with the first's gives descending
                        // order: sales 500 sorts before sales 300.
                        int amountEquals = reportData2.sales.compareTo(reportData1.sales);
                        if (amountEquals != 0) {
                            return amountEquals;
                        } else {
                            // On equal amounts, more transactions come first.
                            int rankEquals = Long.compare(reportData2.transactions, reportData1.transactions);
                            if (rankEquals == 0) {
                                //noinspection ConstantConditions
                                String originalName2 = reportData2.member.getName();
                                //noinspection ConstantConditions
                                String originalName1 = reportData1.member.getName();
                                // Negating name2.compareTo(name1) gives ascending names, so for
                                // tied rows "Ann" sorts before "Bob"; String.compareTo compares
                                // char values, so uppercase letters sort before lowercase.
                                rankEquals = originalName2.compareTo(originalName1) * -1;
                            }
                            return rankEquals;
                        }
                    }
                });
            }
            return it;
        });
        return observable;
    }
}
