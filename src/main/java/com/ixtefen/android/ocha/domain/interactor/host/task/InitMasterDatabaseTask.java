/*
 * Builds a Boolean stream that ends in the host status store's isConnected result, choosing its
 * route by whether the slave repository has a pending sync. With one pending, it first waits for
 * the first emission of both the cart list and the orders for table id 0, then switches to
 * isConnected; otherwise it goes straight to createWithLocalData, which chains isSlave into
 * isConnected. The executor and scheduler pass unchanged to BaseTask.
 */
package com.ixtefen.android.ocha.domain.interactor.host.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.host.HostStatusDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.List;
import java.util.concurrent.Executor;

import rx.Observable;
import rx.functions.Func1;

public final class InitMasterDatabaseTask extends BaseTask<Boolean> {
    private final SlaveCartRepository slaveCartDataStore;
    private final SlaveOrderRepository slaveOrderDataStore;
    /**
     * Supplies both isSlave and isConnected, and is the only source of the emitted values.
     */
    private final HostStatusDataStore dbDataStore;
    private final SlaveRepository tcpClientProxyService;

    public InitMasterDatabaseTask(SlaveCartRepository slaveCartDataStore, SlaveOrderRepository slaveOrderDataStore, HostStatusDataStore dbDataStore, SlaveRepository tcpClientProxyService, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super((Executor)batchExecutor, postExecutionThread);
        this.slaveCartDataStore = slaveCartDataStore;
        this.slaveOrderDataStore = slaveOrderDataStore;
        this.dbDataStore = dbDataStore;
        this.tcpClientProxyService = tcpClientProxyService;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return this.buildObservable();
    }

    public final Observable<Boolean> buildObservable() {
        Observable observable;
        // hasPendingSync is read once, when the observable is built; any error after it on this
        // route, including one from isConnected, resumes with createWithLocalData instead of
        // reaching the subscriber.
        if (this.tcpClientProxyService.hasPendingSync()) {
            AppLog.logDebug("InitMasterDatabaseTask, tcpClientProxyService is connected to Host.");
            // Both loads must emit once before combineLatest emits; take(1) keeps just that first result so
            // connection status is checked once.
            observable = Observable.combineLatest(this.slaveCartDataStore.getAllCarts(), this.slaveOrderDataStore.getOrdersByTableId(0L), (cart, order) -> mergeResult(cart, order))
                    .take(1)
                    .concatMap((Func1)((Func1<Boolean, Observable>) result -> this.dbDataStore.isConnected()))
                    .onErrorResumeNext(error -> this.createWithLocalData());
        } else {
            // Without a pending sync, neither slave store is queried.
            observable = this.createWithLocalData();
        }
        return observable;
    }

    // Both slave stores only have to emit; their contents are not used.
    private static Boolean mergeResult(List cart, List order) {
        return Boolean.valueOf(true);
    }

    private final Observable<Boolean> createWithLocalData() {
        AppLog.logDebug("InitMasterDatabaseTask, createWithLocalData. without connection to Host server....");
        // Each isSlave value, true or false, is discarded and replaced by the emissions of a new
        // isConnected call; concatMap finishes one inner stream before starting the next, keeping
        // results in order.
        return this.dbDataStore.isSlave().concatMap((Func1)((Func1<Boolean, Observable>) result -> this.dbDataStore.isConnected()));
    }
}
