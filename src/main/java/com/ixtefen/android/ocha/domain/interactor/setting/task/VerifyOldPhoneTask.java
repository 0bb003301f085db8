package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Checks the one-time code sent to the owner's current phone, the first step of changing it.
 * Emits whether the server accepted the code.
 */
public final class VerifyOldPhoneTask extends BaseTask<Boolean> {

    private final ShopSettingDataStore settingDataStore;
    private String otp;

    public VerifyOldPhoneTask(ShopSettingDataStore settingDataStore, JobExecutor jobExecutor,
                              SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.settingDataStore = settingDataStore;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return settingDataStore.hasSettingValue(otp);
    }
}
