/*
 * Reloads the saved cart with the current cart's clientId through LoadSavedCartToStagingCartTask
 * and emits only the first staging cart that task produces.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class ClearCartTask extends BaseCartTask {
    private final LoadSavedCartToStagingCartTask cartTask;

    public ClearCartTask(LoadSavedCartToStagingCartTask cartTask, CalculateCartFeeTask feeTask, EventBus bus,
                         StagingCart stagingCart, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(bus, stagingCart, feeTask, batchExecutor, postExecutionThread);
        this.cartTask = cartTask;
    }

    @Override
    public Observable<StagingCart> createObservable() {
        // The id is taken from the current cart each time the task runs, so the load targets
        // whatever cart is active then.
        cartTask.setSavedCartId(getCart().clientId);
        cartTask.setRepeatFirstEmission(true);
        // take(1) completes the stream after the first loaded cart.
        return cartTask.createObservable().take(1);
    }
}
