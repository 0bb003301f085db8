/*
 * Turns the cash drawer management feature on or off by saving a one-entry misc settings list
 * through saveShopSettings, logging the value first. The flag defaults to false, so a run without
 * setCashDrawerEnabled sends "0".
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.ArrayList;

import rx.Observable;

public class CashDrawerStatusUseCase extends BaseTask<Boolean> {
    private boolean cashDrawerEnabled = false;
    private ShopSettingDataStore shopSettingDataStore;

    protected CashDrawerStatusUseCase(ShopSettingDataStore shopSettingDataStore, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.shopSettingDataStore = shopSettingDataStore;
    }

    /**
     * Unboxes the argument, so a null Boolean throws NullPointerException here.
     */
    public void setCashDrawerEnabled(Boolean enabled) {
        this.cashDrawerEnabled = enabled.booleanValue();
    }

    @Override
    protected Observable<Boolean> createObservable() {
        ShopSettings shopSettings = new ShopSettings();
        shopSettings.miscSettings = new ArrayList();
        // The boolean constructor stores the flag as "1" or "0" and marks the value dirty.
        shopSettings.miscSettings.add(new ShopSettingValue(ShopSettingField.SHOP_SETTING_FIELD_CASH_DRAWER_STATUS, this.cashDrawerEnabled));
        AppLog.logInfo("CashDrawer begin to switch cash drawer management feature value: " + this.cashDrawerEnabled);
        // Unlike CashDrawerDeviceUseCase, this save does not wait for an open cash drawer session.
        return this.shopSettingDataStore.saveShopSettings(shopSettings);
    }
}
