/*
 * Task that loads the list of ad images for the bill screen from DualScreenDataStore. It logs a
 * line and returns the store's observable, cast to the task's declared list type.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenDataStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.OchaAdImageData;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class LoadBillAdDataTask extends BaseTask<List<? extends OchaAdImageData>> {
    /**
     * Final and set once in the constructor; every call to createObservable reads from this store.
     */
    private final DualScreenDataStore dualScreenDataStore;

    public LoadBillAdDataTask(DualScreenDataStore _dualScreenDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(_dualScreenDataStore, "_dualScreenDataStore");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        dualScreenDataStore = _dualScreenDataStore;
    }

    @Override
    protected Observable<List<? extends OchaAdImageData>> createObservable() {
        // This logs when the observable is built, not when it emits, so a subscription that yields
        // nothing still leaves this line.
        AppLog.logInfo("LoadOchaBillAdDataFromLocalTask", "buildUseCaseObservable");
        // widen the list element type to the task's declared result type
        return (Observable) this.dualScreenDataStore.getAdList();
    }

}
