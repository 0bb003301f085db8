/*
 * Records which device gets delivery orders for the cash drawer. The device id is packed into a
 * one-entry misc settings list, which is saved through updateShopSettings only after the cash
 * drawer repository reports an open session. The id must be set before the task runs.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public class CashDrawerDeviceUseCase extends BaseTask<Boolean> {
    private CashDrawerRepository cashDrawerRepository;
    /**
     * Stays 0 until setDeviceId is called, and an unset id is then sent as the string "0".
     */
    private long deviceId = 0;
    private ShopSettingDataStore shopSettingDataStore;

    protected CashDrawerDeviceUseCase(ShopSettingDataStore shopSettingDataStore, CashDrawerRepository cashDrawerRepository, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.shopSettingDataStore = shopSettingDataStore;
        this.cashDrawerRepository = cashDrawerRepository;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // Built when createObservable runs, not at subscription, so the id used is the one set at
        // that moment.
        final ShopSettings shopSettings = new ShopSettings();
        shopSettings.miscSettings = new ArrayList();
        shopSettings.miscSettings.add(new ShopSettingValue(ShopSettingField.SETTING_RECEIVE_DELIVERY_ORDER_TO_CASH_DRAWER_DEVICE_ID, String.valueOf(this.deviceId)));
        // concatMap handles each session state the repository emits in order, one save after
        // another.
        return this.cashDrawerRepository.hasOpenSession().concatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean isOpen) {
                if (isOpen.booleanValue()) {
                    return CashDrawerDeviceUseCase.this.shopSettingDataStore.updateShopSettings(shopSettings);
                }
                // With a closed session nothing is saved, and subscribers get a NetworkException
                // with code 1002.
                return Observable.error(new NetworkException(1002));
            }
        });
    }
}
