/*
 * Runs BuildCartTask for the current staging cart, then reloads the saved cart with the same id,
 * and passes on the build's CartPair once the reload gives its first result. The build task is
 * reset and then given only the cart id, name, note, table number and staging member. oneShot
 * limits the output to a single pair.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPair;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.functions.Func1;

/**
 * Builds a cart from the staging cart, then reloads the saved cart into the staging cart.
 */
public class SubmitCartTask extends BaseTask<CartPair> {
    private final BuildCartTask buildCartTask;
    private final LoadSavedCartToStagingCartTask cartTask;
    private StagingCart stagingCart;
    /**
     * When true, createObservable stops after the first CartPair.
     */
    private boolean oneShot = false;

    protected SubmitCartTask(JobExecutor batchExecutor, SchedulerProvider postExecutionThread,
                             StagingCart stagingCart, BuildCartTask buildCartTask, LoadSavedCartToStagingCartTask cartTask) {
        super(batchExecutor, postExecutionThread);
        this.stagingCart = stagingCart;
        this.buildCartTask = buildCartTask;
        this.cartTask = cartTask;
    }

    public void setOneShot(boolean oneShot) {
        this.oneShot = oneShot;
    }

    /**
     * Replaces the staging cart that createObservable reads its values from.
     */
    public void setStagingCart(StagingCart model) {
        this.stagingCart = model;
    }

    @Override
    protected Observable<CartPair> createObservable() {
        // Reset first so values from an earlier caller, such as dine type or delivery provider,
        // fall back to their defaults.
        buildCartTask.reset();
        buildCartTask.setCartId(stagingCart.clientId)
                .setName(stagingCart.name)
                .setNote(stagingCart.note)
                .setTableNumber(stagingCart.tableNumber)
                .setMembership(stagingCart.stagingMember);
        // The reload uses the same id, so it loads the cart the build has just saved.
        cartTask.setSavedCartId(stagingCart.clientId);
        Observable<CartPair> task = buildCartTask
                .createObservable()
                .flatMap(new Func1<CartPair, Observable<CartPair>>() {
                    @Override
                    public Observable<CartPair> call(final CartPair cartPair) {
                        // For each pair the reload runs once and its staging cart is dropped; the
                        // build's pair is emitted unchanged.
                        return cartTask.createObservable()
                                .take(1)
                                .map(new Func1<StagingCart, CartPair>() {
                                    @Override
                                    public CartPair call(StagingCart stagingCart) {
                                        return cartPair;
                                    }
                                });
                    }
                });
        if (oneShot) {
            task = task.take(1);
        }
        return task;
    }
}
