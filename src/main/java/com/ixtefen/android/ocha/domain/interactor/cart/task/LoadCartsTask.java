/*
 * Emits the store's active carts by passing straight through to getActiveCarts, with nothing
 * filtered, sorted or merged here.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

/**
 * Loads the active carts from a repository
 */
public class LoadCartsTask extends BaseTask<List<Cart>> {

    private CartInteractor cartStore;

    public LoadCartsTask(CartInteractor cartStore,
                         JobExecutor batchExecutor,
                         SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.cartStore = cartStore;
    }

    @Override
    protected Observable<List<Cart>> createObservable() {
        // Whether this emits once or keeps emitting on later changes depends on the store's
        // observable.
        return cartStore.getActiveCarts();
    }
}
