/*
 * Counts orders for one date by passing the date set through setDate to
 * OrderDataStore.countOrdersByDate when the observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import java.util.Date;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class OrderCountTask extends BaseTask<Integer> {
    private OrderDataStore orderRepo;
    /**
     * Null until setDate is called, and read only when createObservable runs, so set it before
     * execution.
     */
    private Date date;

    protected OrderCountTask(OrderDataStore orderRepo, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.orderRepo = orderRepo;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    protected Observable<Integer> createObservable() {
        return orderRepo.countOrdersByDate(date);
    }
}
