/*
 * Fetches a report response from the stats data store by calling getSyncTime with the id set
 * through setItemId. The id is read when createObservable runs.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.stats.repo.ReportDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class LoadStatsReportTask extends BaseTask<ApiResponse> {

    private ReportDataStore statsDataStore;
    /**
     * Defaults to 0 when setItemId is not called before the observable is built.
     */
    private long itemId;

    public LoadStatsReportTask(ReportDataStore mStatsDataStore, JobExecutor mJobExecutor, SchedulerProvider mPostExecutionThread) {
        super(mJobExecutor, mPostExecutionThread);
        this.statsDataStore = mStatsDataStore;
    }

    public void setItemId(long id) {
        this.itemId = id;
    }

    @Override
    protected Observable<ApiResponse> createObservable() {
        // The store's observable is returned as is, so its result or error reaches the subscriber
        // unchanged.
        return statsDataStore.getSyncTime(this.itemId);
    }
}
