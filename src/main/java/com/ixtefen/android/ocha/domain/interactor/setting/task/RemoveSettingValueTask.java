/*
 * Removes one stored setting by key through the shop setting data store and emits the store's
 * Boolean result. setSettingKey must be called first, because createObservable reads the key when
 * it runs.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class RemoveSettingValueTask extends BaseTask<Boolean> {

    private final ShopSettingDataStore settingDataStore;
    /**
     * Stays null until setSettingKey is called, and is passed to the store unchanged.
     */
    private String settingKey;

    public RemoveSettingValueTask(ShopSettingDataStore mSettingDataStore,
                                  JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        settingDataStore = mSettingDataStore;

    }

    public final void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // Delegates directly; any handling of a null or unknown key is left to the data store.
        return settingDataStore.removeSettingValue(this.settingKey);
    }
}
