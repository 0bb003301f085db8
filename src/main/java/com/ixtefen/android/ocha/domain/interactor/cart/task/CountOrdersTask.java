/*
 * Returns the stream from OrderDataStore.countUnpaidOrders as the task's result and holds no state
 * beyond the store passed to its constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class CountOrdersTask extends BaseTask<Integer> {

    private OrderDataStore orderStore;

    /**
     * Protected, so instances come from this package, such as through CountOrdersTaskFactory.
     */
    protected CountOrdersTask(
            OrderDataStore orderStore,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread) {

        super(batchExecutor, postExecutionThread);
        this.orderStore = orderStore;
    }

    @Override
    protected Observable<Integer> createObservable() {
        return orderStore.countUnpaidOrders();
    }
}
