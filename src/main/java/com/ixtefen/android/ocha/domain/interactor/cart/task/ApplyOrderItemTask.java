/*
 * Removes one cart discount from the staging cart. setOrderItem stores the discount, subscribe
 * passes it with the cart to CartDiscountUtils.removeCartDiscount, and the inherited stream is cut
 * to its first emission.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscountUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class ApplyOrderItemTask extends BaseCartTask {

    private CartDiscount orderItem;

    public ApplyOrderItemTask(EventBus bus, StagingCart cart, CalculateCartFeeTask calculateCartFeeTask, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(bus, cart, calculateCartFeeTask, batchExecutor, postExecutionThread);
    }

    public void setOrderItem(CartDiscount orderItem) {
        this.orderItem = orderItem;
    }

    @Override
    protected void subscribe(StagingCart vCart) {

        // With no order item set, nothing is removed, but the cart is still flagged dirty below.
        if(orderItem != null) {
            CartDiscountUtils.removeCartDiscount(vCart, orderItem);
        }

        vCart.dirty = true;
    }

    @Override
    protected Observable<StagingCart> createObservable() {
        // take(1) completes after the first cart from the inherited stream.
        return super.createObservable().take(1);
    }
}
