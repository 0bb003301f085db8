/*
 * Exposes the order store's upload of local changes as a task. It emits whatever boolean results
 * uploadLocalChanges produces. createObservable is public here, so callers can get the raw stream
 * without going through BaseTask's execution.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class UploadLocalOrderChangesInteractor extends BaseTask<Boolean> {

    private final OrderDataStore orderDataStore;

    public UploadLocalOrderChangesInteractor(OrderDataStore orderDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);

        this.orderDataStore = orderDataStore;
    }

    @Override
    public Observable<Boolean> createObservable() {
        // The same store call is combined with the cart check in SyncOrderAndCartInteractor.
        // Changes to its meaning affect both tasks.
        return orderDataStore.uploadLocalChanges();
    }
}
