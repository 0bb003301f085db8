package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Fetches the shop's settings when the settings screen opens: the stored copy is loaded and
 * refreshed from the server (kept as it is when the device is offline), and the settings stream
 * then carries the new values to the pages.
 */
public class ShopFetchTask extends BaseTask<Boolean> {

    private final ShopSettingDataStore settingDataStore;

    public ShopFetchTask(ShopSettingDataStore settingDataStore, JobExecutor batchExecutor,
                         SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.settingDataStore = settingDataStore;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return settingDataStore.fetchSettings();
    }
}
