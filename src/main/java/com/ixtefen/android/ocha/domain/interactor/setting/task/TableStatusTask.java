package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ToggleFlags;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Whether open bills are on (selected) and whether table management is on (enabled), read from the
 * shop settings. With needNotify the flags are emitted again whenever the settings change.
 */
public class TableStatusTask extends BaseTask<ToggleFlags> {
    private final ShopSettingDataStore settingDataStore;
    private boolean needNotify;

    public TableStatusTask(JobExecutor batchExecutor, SchedulerProvider postExecutionThread,
                           ShopSettingDataStore settingDataStore) {
        super(batchExecutor, postExecutionThread);
        this.settingDataStore = settingDataStore;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }

    @Override
    protected Observable<ToggleFlags> createObservable() {
        Observable<ShopSettings> settings = needNotify
                ? settingDataStore.getSettingStream()
                : settingDataStore.getCachedShopSettings().take(1);
        return settings.map(shopSettings -> {
            if (shopSettings == null) {
                return null;
            }
            ToggleFlags flags = new ToggleFlags();
            flags.selected = shopSettings.isSettingEnabled(ShopSettingField.OPEN_BILL_ENABLED);
            flags.enabled = shopSettings.isSettingEnabled(ShopSettingField.TABLE_MANAGEMENT_ENABLED);
            return flags;
        });
    }
}
