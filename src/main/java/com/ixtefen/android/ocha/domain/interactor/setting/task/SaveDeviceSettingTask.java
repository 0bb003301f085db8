/*
 * Saves device-level settings into the local settings cache as a ShopSettings object with only
 * miscSettings filled. The caller sets a JSON-encoded setting value and an integer option through
 * setters, or clears both with reset. createObservable copies both, and fromCallable does the
 * parse and the write when the observable is subscribed.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

public class SaveDeviceSettingTask extends BaseTask<Boolean> {

    private ShopSettingDataStore settingDataStore;
    private Gson gson;
    /**
     * Despite the name, this holds a JSON string that Gson parses into a ShopSettingValue. An
     * empty string skips it.
     */
    private String settingKey;
    /**
     * Is 0 before reset or the setter is called, so a fresh task writes the option with the value
     * "0"; reset sets -1 instead, which skips it.
     */
    private int receiveOrderFromFoody;

    public SaveDeviceSettingTask(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, ShopSettingDataStore mShopSettingDataStore, Gson gson) {
        super(batchExecutor, postExecutionThread);
        this.settingDataStore = mShopSettingDataStore;
        this.gson = gson;
    }

    /**
     * Call between uses so that a new save writes neither entry unless the setters supply them
     * again.
     */
    public void reset() {
        this.receiveOrderFromFoody = -1;
        this.settingKey = "";
    }

    public void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }

    public void setReceiveOrderFromFoody(int receiveOrderFromFoody) {
        this.receiveOrderFromFoody = receiveOrderFromFoody;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // The fields are copied here, so setter calls made after createObservable do not change
        // what is saved.
        final String value = settingKey;
        final int autoRecFoodyOrder = receiveOrderFromFoody;
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ShopSettings saveValue = new ShopSettings();
                saveValue.miscSettings = new ArrayList<>();
                if (!StringUtils.isEmpty(value)) {
                    // Malformed JSON makes Gson throw, and fromCallable sends that error to the
                    // subscriber; nothing is cached in that case.
                    ShopSettingValue device = gson.fromJson(value, ShopSettingValue.class);
                    saveValue.miscSettings.add(device);
                }
                // a negative value means the option is not being changed
                if (autoRecFoodyOrder >= 0) {
                    // Example: with the option set to 1 and an empty JSON string, miscSettings
                    // holds one entry with the value "1".
                    ShopSettingValue autoReceiveFoody = new ShopSettingValue(ShopSettingField.DEVICE_SETTING_RECEIVE_ORDER_FROM_FOODY, String.valueOf(autoRecFoodyOrder));
                    saveValue.miscSettings.add(autoReceiveFoody);
                }
                // Emits true once the settings are stored on the device (not marked dirty); if
                // it throws, the error goes to the subscriber.
                settingDataStore.cacheShopSettings(saveValue, false);
                return true;
            }
        });
    }
}
