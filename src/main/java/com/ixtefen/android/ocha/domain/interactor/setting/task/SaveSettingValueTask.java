/*
 * Saves a single setting value through the shop setting data store and emits the store's Boolean
 * result. setSettingValue must be called before the observable is built, because createObservable
 * reads the field when it runs.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class SaveSettingValueTask extends BaseTask<Boolean> {

    private final ShopSettingDataStore settingDataStore;
    /**
     * Stays null until setSettingValue is called, and is passed to the store as is.
     */
    private String settingValue;

    public SaveSettingValueTask(ShopSettingDataStore mSettingDataStore,
                                JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        settingDataStore = mSettingDataStore;

    }

    public final void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // Delegates directly; how the string is parsed or checked is decided by the data store.
        return settingDataStore.saveSettingValue(this.settingValue);
    }
}
