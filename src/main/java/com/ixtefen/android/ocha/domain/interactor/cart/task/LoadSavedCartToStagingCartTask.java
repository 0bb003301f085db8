/*
 * Loads one saved cart by id, copies it into the shared staging cart, runs the cart fee
 * calculation on it and posts a CartChangedEvent for each fee result it passes on. The id and the
 * repeat flag must be set before createObservable is called, because both are read while the chain
 * is built, not at subscription. Every emission is the same staging cart instance, so anyone
 * holding that object or listening for the event sees the loaded cart.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

// Loads a saved cart into the staging cart: the staging cart instance is reset and the saved cart is copied into it
public class LoadSavedCartToStagingCartTask extends BaseCartTask {

    /**
     * Key passed to loadByKey; it is read when createObservable builds the chain, so it must be
     * set first.
     */
    private String savedCartId;
    /**
     * When true, only the first fee calculation result is passed on; otherwise every result the
     * fee task emits is.
     */
    private boolean repeatFirstEmission = false;
    private CartInteractor savedCartStore;

    public LoadSavedCartToStagingCartTask(EventBus eventBus,
                                          StagingCart stagingCart,
                                          CalculateCartFeeTask calculateCartFeeTask,
                                          CartInteractor cartInteractor,
                                          JobExecutor jobExecutor,
                                          SchedulerProvider schedulerProvider) {
        super(eventBus, stagingCart, calculateCartFeeTask, jobExecutor, schedulerProvider);
        savedCartStore = cartInteractor;
    }

    public void setSavedCartId(String id) {
        this.savedCartId = id;
    }

    public void setRepeatFirstEmission(boolean repeatFirstEmission){
        this.repeatFirstEmission = repeatFirstEmission;
    }

    @Override
    protected Observable<StagingCart> createObservable() {
        // Copied into a local so the built chain keeps the flag value from this moment even if the
        // setter runs again later.
        final boolean repeat = repeatFirstEmission;
        return savedCartStore
                .loadByKey(savedCartId)
                .map(new Func1<Cart, StagingCart>() {
                    @Override
                    public StagingCart call(Cart cart) {
                        return copyCartToStagingCart(cart);
                    }

                    public StagingCart copyCartToStagingCart(Cart cart) {
                        // Reset comes first so nothing from the previous staging cart survives the
                        // copy; the same staging cart instance is reused, so existing holders of it
                        // see the loaded cart.
                        StagingCart stagingCart = getCart();
                        stagingCart.reset();
                        stagingCart.copyFromCart(cart);
                        return stagingCart;
                    }
                })
                .flatMap(new Func1<StagingCart, Observable<StagingCart>>() {
                    @Override
                    public Observable<StagingCart> call(StagingCart stagingCart) {
                        return prepareFeeCalculation(stagingCart);
                    }

                    public Observable<StagingCart> prepareFeeCalculation(StagingCart stagingCart) {
                        // Points the inherited fee task at the loaded staging cart before its
                        // observable is created, so the calculation runs on that instance.
                        feeTask.setStagingCart(stagingCart);
                        if(repeat)
                            return feeTask.createObservable().take(1);
                        return feeTask.createObservable();
                    }
                })
                .doOnNext(new Action1<StagingCart>() {
                    @Override
                    public void call(StagingCart stagingCart) {
                        postCartChangedEvent(stagingCart);
                    }

                    public void postCartChangedEvent(StagingCart stagingCart) {
                        AppLog.logInfo("LoadSavedCartToStagingCartUsecase, post staging cart event");
                        // Subscribers of CartChangedEvent receive the staging cart after each fee
                        // result, carrying the loaded cart.
                        getCommunication().post(new CartChangedEvent(stagingCart));
                    }
                });
    }
}
