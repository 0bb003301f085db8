/*
 * Overrides only the stream construction of CreateOrderTask. Each build logs one info line and
 * returns createOrderWithPoints, and the constructor passes every dependency unchanged to the
 * parent.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.payment.CreateOrUpdateOrderTask;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxAndSettingInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Observable;

public class CreateOrderWithoutSaveTask extends CreateOrderTask {
    public CreateOrderWithoutSaveTask(EventBus eventBus, JobExecutor jobExecutor, SchedulerProvider schedulerProvider, TaxAndSettingInteractor taxAndSettingInteractor, OrderDataStore orderDataStore, MembershipDataStore membershipDataStore, CreateOrUpdateOrderTask createOrUpdateOrderTask) {
        super(eventBus, jobExecutor, schedulerProvider, taxAndSettingInteractor, orderDataStore, membershipDataStore, createOrUpdateOrderTask);
    }

    /**
     * The parent's createObservable is not called, so nothing it would chain runs for this task.
     */
    @Override
    protected Observable<Order> createObservable() {
        AppLog.logInfo("CreateOrderWithOutSaveUsecase");
        return createOrderWithPoints();
    }
}
