/*
 * Applies one chosen discount to the shared staging cart and marks the cart dirty, running as a
 * cart task whose stream is cut to its first emission. Call setCartChangeListener before execution
 * so subscribe has a discount to apply.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscountUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class ApplyCartChangeTask extends BaseCartTask {
    /**
     * Discount that subscribe applies; it stays null until setCartChangeListener is called.
     */
    private Discount cartChangeListener;

    public ApplyCartChangeTask(EventBus communication, StagingCart cartModel, CalculateCartFeeTask calculateCartFeeTask, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(communication, cartModel, calculateCartFeeTask, batchExecutor, postExecutionThread);
    }

    public void setCartChangeListener(Discount cartChangeListener) {
        this.cartChangeListener = cartChangeListener;
    }

    @Override
    protected void subscribe(StagingCart cartModel) {
        CartDiscountUtils.applyCartDiscount(cartModel, cartChangeListener);
        cartModel.dirty = true;
    }

    @Override
    protected Observable<StagingCart> createObservable() {
        // take(1) completes the stream after the first cart value, so one run applies the discount
        // once.
        return super.createObservable().take(1);
    }
}
