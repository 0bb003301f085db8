/*
 * Emits the shop settings and, on request, refreshes them while the subscriber is listening. With
 * forceRefresh set, the cached settings go out first. After that stream completes, a refresh is
 * started, and each of its results switches to the live settings stream. Without the flag, the
 * live stream is returned directly.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Observable;
import rx.functions.Func1;

public class LoadSettingWithNotifyTask extends BaseTask<ShopSettings> {

    private ShopSettingDataStore settingDataStore;
    /**
     * volatile makes a value set on one thread visible to the thread that builds the observable.
     */
    private volatile boolean forceRefresh = false;

    public LoadSettingWithNotifyTask(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, ShopSettingDataStore mSettingDataStore) {
        super(batchExecutor, postExecutionThread);
        this.settingDataStore = mSettingDataStore;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public Observable<ShopSettings> createObservable() {
        // concatWith subscribes to the refresh only after the cached-settings observable
        // completes. If that observable never completes, the refresh never starts.
        return forceRefresh ? settingDataStore.getCachedShopSettings().concatWith(settingDataStore.refreshSetting().flatMap(new Func1<Boolean, Observable<ShopSettings>>() {
            @Override
            public Observable<ShopSettings> call(Boolean aBoolean) {
                AppLog.logInfo("LoadSettingTask: buildUseCaseObservable()->loadSettingWithNotify()");
                // Any refresh result, true or false, leads to the live stream. So a subscriber may
                // receive the cached settings and then the stream's values.
                return settingDataStore.getSettingStream();
            }
        })) : settingDataStore.getSettingStream();
    }
}
