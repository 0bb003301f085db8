/*
 * Runs the data store's Airpay activation request as a BaseTask, which gets the executor and the
 * scheduler provider. The Boolean emitted is whatever the store answers.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class AirpayActivationUseCase extends BaseTask<Boolean> {
    private final JobExecutor jobExecutor;
    private final SchedulerProvider schedulerProvider;
    private final ShopSettingDataStore shopSettingDataStore;

    public AirpayActivationUseCase(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, ShopSettingDataStore shopSettingDataStore) {
        super(jobExecutor, schedulerProvider);
        this.jobExecutor = jobExecutor;
        this.schedulerProvider = schedulerProvider;
        this.shopSettingDataStore = shopSettingDataStore;
    }

    /**
     * Takes no inputs, so unlike the other use cases here nothing has to be set before the task
     * runs.
     */
    @Override
    protected Observable<Boolean> createObservable() {
        return this.shopSettingDataStore.sendAirpayActivationRequest();
    }
}
