package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Saves a part of the shop settings (the parts of the ShopSettings that are set) and emits
 * whether it was stored. Call setSettings before the task runs.
 */
public class UpdateShopSettingTask extends BaseTask<Boolean> {

    private final ShopSettingDataStore settingDataStore;
    private ShopSettings settings;
    private boolean upload;

    public UpdateShopSettingTask(ShopSettingDataStore settingDataStore, JobExecutor batchExecutor,
                                 SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.settingDataStore = settingDataStore;
    }

    /**
     * With upload the settings are sent to the server (and stored as it answers); without it they
     * are only stored on this device.
     */
    public void setSettings(ShopSettings settings, boolean upload) {
        this.settings = settings;
        this.upload = upload;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return upload ? settingDataStore.updateShopSettings(settings) : settingDataStore.saveShopSettings(settings);
    }
}
