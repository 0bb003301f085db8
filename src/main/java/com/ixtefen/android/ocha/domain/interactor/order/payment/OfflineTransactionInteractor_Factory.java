package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

/**
 * Creates OfflineTransactionInteractor for the dependency graph (its constructor is not public).
 */
public final class OfflineTransactionInteractor_Factory {

    private OfflineTransactionInteractor_Factory() {
    }

    public static OfflineTransactionInteractor newInstance(OrderDataStore orderDataStore, CartInteractor cartDataStore, EventBus eventBus, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        return new OfflineTransactionInteractor(orderDataStore, cartDataStore, eventBus, jobExecutor, schedulerProvider);
    }
}
