/*
 * Fetches the shop report for a time range and converts it to a StatsReport before emitting it.
 * The constructor sets start and end to the same current time, setters replace them, and
 * createObservable reads them when called. The conversion copies the time range and summary as
 * they are and builds the sales summary and inventory section through StatsReportBuilder, so the
 * task's result type is StatsReport even though the data store emits ShopReport.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ShopReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.StatsReport;
import com.ixtefen.android.ocha.domain.interactor.stats.repo.ReportDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.StatsReportBuilder;

import java.util.Date;
import java.util.concurrent.Executor;

import rx.Observable;

public final class ShopReportUseCase extends BaseTask<StatsReport> {

    private final ReportDataStore reportDataStore;

    private long startTime;
    private long endTime;

    public ShopReportUseCase(ReportDataStore reportDataStore,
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

    @Override
    protected Observable<StatsReport> createObservable() {
        // Unlike the other report tasks this one passes no window range, only start and end.
        return this.reportDataStore.getShopReport(this.startTime, this.endTime).map(it -> toShopReport(it));
    }

    /**
     * Copies the time range and the summary directly, and builds the sales summary and inventory section
     * through StatsReportBuilder.
     */
    private static final StatsReport toShopReport(ShopReport report) {
        // Starts from an empty StatsReport; each field below is set from the fetched report before
        // it is returned.
        StatsReport statsReport = new StatsReport();
        StatsReportBuilder.buildCategoryStats(report.salesDetails);
        statsReport.startTime = report.startTime;
        statsReport.endTime = report.endTime;
        statsReport.summary = report.summary;
        // The sales summary and inventory section are built from report.sales and
        // report.inventory, not copied, so their shape depends on StatsReportBuilder.
        statsReport.salesSummary = StatsReportBuilder.summarizeSales(report.sales);
        statsReport.inventoryReport = StatsReportBuilder.buildInventoryReport(report.inventory);
        return statsReport;
    }
}
