/*
 * Returns the shop settings, either straight from the cache or after asking the data store to
 * refresh them first. The forceRefresh flag, set before createObservable runs, picks which path is
 * used. On the refresh path, each value emitted by refreshSetting triggers a fresh read of the
 * cached settings.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class LoadSettingRefreshTask extends BaseTask<ShopSettings> {

    private final ShopSettingDataStore settingDataStore;
    /**
     * Starts false, so the default path reads the cache without any refresh.
     */
    private boolean forceRefresh;

    public LoadSettingRefreshTask(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, ShopSettingDataStore mSettingDataStore) {
        super(batchExecutor, postExecutionThread);
        settingDataStore = mSettingDataStore;
    }

    public final void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected Observable<ShopSettings> createObservable() {
        Observable<ShopSettings> observable;
        if (forceRefresh) {
            // refresh first, then load the stored settings
            observable = settingDataStore.refreshSetting().flatMap(result -> reloadSetting(this, result));
        } else {
            observable = settingDataStore.getCachedShopSettings();
        }
        return observable;
    }

    /**
     * Raw Observable return type; it is used only as the flatMap target above, where the element
     * type is ShopSettings.
     */
    private static final Observable reloadSetting(LoadSettingRefreshTask task, Boolean bool) {
        return task.settingDataStore.getCachedShopSettings();
    }
}
