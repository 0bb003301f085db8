/*
 * Emits whatever the cart store's loadByKey returns for the clientId last set through setClientId.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Retrieves a cart from the repository by the given cart id
 */
public class GetCartTask extends BaseTask<Cart> {
    private CartInteractor cartStore;

    private String clientId;

    public GetCartTask(CartInteractor cartStore,
                       JobExecutor batchExecutor,
                       SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.cartStore = cartStore;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    protected Observable<Cart> createObservable() {
        // clientId is read when createObservable runs, so setClientId must come first; its value
        // is passed on unchecked.
        return cartStore.loadByKey(this.clientId);
    }
}
