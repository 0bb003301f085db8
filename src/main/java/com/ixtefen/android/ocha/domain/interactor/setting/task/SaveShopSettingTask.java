package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ReceiptSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

/**
 * Saves the receipt settings (logo, footer, watermark) together with the setting values shown
 * beside them, and emits whether the server stored them. Set both before the task runs.
 */
public class SaveShopSettingTask extends BaseTask<Boolean> {

    private final ShopSettingDataStore settingDataStore;
    private ReceiptSettings receiptSettings;
    private List<ShopSettingValue> settingValues;

    public SaveShopSettingTask(ShopSettingDataStore settingDataStore, JobExecutor batchExecutor,
                               SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.settingDataStore = settingDataStore;
    }

    public void setReceiptSettings(ReceiptSettings receiptSettings) {
        this.receiptSettings = receiptSettings;
    }

    public void setSettingValues(List<ShopSettingValue> settingValues) {
        this.settingValues = settingValues;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return settingDataStore.saveReceiptSettings(receiptSettings, settingValues);
    }
}
