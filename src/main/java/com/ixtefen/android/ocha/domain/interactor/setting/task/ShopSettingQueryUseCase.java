package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Changes the owner's phone to a new number with the one-time code sent to it; both are null until
 * their setters are called.
 */
public final class ShopSettingQueryUseCase extends BaseTask<Boolean> {
    private String phone;
    private final ShopSettingDataStore shopSettingDataStore;
    private String otp;

    public ShopSettingQueryUseCase(ShopSettingDataStore shopSettingDataStore, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.shopSettingDataStore = shopSettingDataStore;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setOtp(String otp) {
        this.otp = otp;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return this.shopSettingDataStore.updateShopSetting(this.phone, this.otp);
    }
}
