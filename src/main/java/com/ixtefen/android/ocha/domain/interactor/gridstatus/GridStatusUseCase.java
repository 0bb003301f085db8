/*
 * Fetches a page of shop settings from the data store, filtered by a type and a time range that
 * the setters supply before execution.
 */
package com.ixtefen.android.ocha.domain.interactor.gridstatus;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class GridStatusUseCase extends BaseTask<ApiResponse> {
    private ShopSettingDataStore shopSettingDataStore;
    private int filterType;
    /**
     * Both time bounds default to 0 and are passed on unchanged; a filter type that was never set
     * is also 0.
     */
    private long fromTime = 0;
    private long toTime = 0;

    public GridStatusUseCase(JobExecutor threadExecutor,
                             SchedulerProvider postExecutionThread,
                             ShopSettingDataStore shopSettingDataStore
    ) {
        super(threadExecutor, postExecutionThread);
        this.shopSettingDataStore = shopSettingDataStore;
    }


    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public void setToTime(long toTime) {
        this.toTime = toTime;
    }

    @Override
    public Observable<ApiResponse> createObservable() {
        // Reads the fields when the observable is built, so setters called afterwards do not
        // affect it.
        return shopSettingDataStore.fetchSettingsPage(filterType, fromTime, toTime);
    }
}
