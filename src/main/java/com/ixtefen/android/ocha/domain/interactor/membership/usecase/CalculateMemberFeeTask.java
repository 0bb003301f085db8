/*
 * Computes a cart total for a given fee by delegating to a CalculateCartFeeTask. createObservable
 * first loads the staging cart and fee into that task. It then turns the delegate's result into
 * the cart's totalDisplay value.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.math.BigDecimal;
import java.util.concurrent.Executor;

import rx.Observable;

public final class CalculateMemberFeeTask extends BaseTask<BigDecimal> {
    private final StagingCart stagingCart;
    private final CalculateCartFeeTask calculateCartFeeTask;
    /**
     * Starts at BigDecimal.ZERO, so the total is computed with no fee unless setFee is called
     * before the task runs.
     */
    private BigDecimal fee;

    public CalculateMemberFeeTask(StagingCart stagingCart, CalculateCartFeeTask calculateCartFeeTask, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.stagingCart = stagingCart;
        this.calculateCartFeeTask = calculateCartFeeTask;
        BigDecimal bigDecimal = BigDecimal.ZERO;
        this.fee = bigDecimal;
    }

    public final void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    @Override // com.ixtefen.android.ocha.domain.interactor.BaseTask
    protected Observable<BigDecimal> createObservable() {
        this.calculateCartFeeTask.setStagingCart(this.stagingCart);
        this.calculateCartFeeTask.setFee(this.fee);
        // take(1) ends the stream after the first computed cart, even if the delegate would keep
        // emitting.
        return this.calculateCartFeeTask.createObservable().take(1).map(cart -> cart.totalDisplay);
    }
}
