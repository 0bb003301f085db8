package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Writes one shop setting by key and value; both are null until their setters are called.
 */
public final class ShopSettingQueryUseCase extends BaseTask<Boolean> {
    private String key;
    private final ShopSettingDataStore shopSettingDataStore;
    private String value;

    public ShopSettingQueryUseCase(ShopSettingDataStore shopSettingDataStore, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.shopSettingDataStore = shopSettingDataStore;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return this.shopSettingDataStore.updateShopSetting(this.key, this.value);
    }
}
