/*
 * Task that reads the dual-screen setting info from ShopSettingDataStore and returns it as an
 * observable. It adds only a log line and a null check on the observable the store returns. The
 * store supplies the data and the threading comes from BaseTask's executor and scheduler.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.DualScreenSettingInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class LoadDualScreenSettingTask extends BaseTask<DualScreenSettingInfo> {
    private final ShopSettingDataStore settingDataStore;

    public LoadDualScreenSettingTask(ShopSettingDataStore _settingDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(_settingDataStore, "_settingDataStore");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        settingDataStore = _settingDataStore;
    }

    @Override
    protected Observable<DualScreenSettingInfo> createObservable() {
        // Logged each time the observable is built, before any subscription.
        AppLog.logInfo("LoadDualScreenSettingInfoFromLocalTask", "buildUseCaseObservable");
        Observable<DualScreenSettingInfo> observable = settingDataStore.getDualScreenSettingInfo();
        // Throws at build time if the store returns a null observable, so the caller gets an
        // exception instead of null.
        Intrinsics.checkNotNullExpressionValue(observable, "_settingDataStore.loadDu\u2026eenSettingInfoFromLocal()");
        return observable;
    }
}
