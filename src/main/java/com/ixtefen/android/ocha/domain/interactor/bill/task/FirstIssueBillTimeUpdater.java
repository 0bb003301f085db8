/*
 * Records when a cart's bill was first issued, writing the time only once per cart.
 * createObservable loads the cart by the id from setCartId. updateFirstIssueBillTime stores the
 * time from setFirstIssueBillTime in the cart's extraData, unless a non-zero time is already
 * there. It then persists the cart through the cart store and posts a CartEvent UPDATE. Both
 * setters must be called before the task runs.
 */
package com.ixtefen.android.ocha.domain.interactor.bill.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class FirstIssueBillTimeUpdater extends BaseTask<Boolean> {
    private final CartInteractor cartDataStore;
    private final EventBus eventBus;
    private String cartId;
    private long firstIssueBillTime;

    public FirstIssueBillTimeUpdater(CartInteractor cartDataStore, EventBus eventBus, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.cartDataStore = cartDataStore;
        this.eventBus = eventBus;
        this.cartId = "";
    }

    public final void setCartId(String value) {
        this.cartId = value;
    }

    public final void setFirstIssueBillTime(long value) {
        this.firstIssueBillTime = value;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        FirstIssueBillTimeUpdater updater = this;
        Observable observable = this.cartDataStore.loadByKey(this.cartId).flatMap(new Func1() {
            public final Observable call(Object cart) {
                return updateFirstIssueBillTime(updater, (Cart) cart);
            }
        });
        return observable;
    }

    private static final Observable updateFirstIssueBillTime(FirstIssueBillTimeUpdater updater, Cart cart) {
        // Emits false for a missing cart and for a cart that keeps its existing time. True means
        // the time was written.
        if (cart == null) return Observable.just(false);

        // a cart that already has a non-zero first issue time keeps it
        if (cart.extraData != null && cart.extraData.firstIssueBillTime != null) {
            Long firstIssueBillTime = cart.extraData.firstIssueBillTime;
            // A stored zero counts as unset and falls through to be overwritten, just like a
            // missing extraData or a null time.
            if (firstIssueBillTime == null || firstIssueBillTime.longValue() != 0L) {
                return Observable.just(false);
            }
        }
        // Reuses the existing extraData so its other fields are kept; only a cart without one gets
        // a fresh ExtraData.
        Cart.ExtraData extraData = cart.extraData != null ? cart.extraData : new Cart.ExtraData();
        extraData.firstIssueBillTime = updater.firstIssueBillTime;
        cart.extraData = extraData;
        CartInteractor dataStore = updater.cartDataStore;
        // When the store is a SlaveCartRepository, the cart is passed to calculateCartTotals, the
        // UPDATE event is posted and true is emitted. Any other store takes the canCheckout path
        // below.
        if (dataStore instanceof SlaveCartRepository) {
            return dataStore.calculateCartTotals(Collections.singletonList(cart)).map(saved -> onSlaveCartSaved(updater, cart, (List) saved));
        }
        // If canCheckout emits true, that value is passed on unchanged. If it emits false, the
        // cart is saved with saveCart and true is emitted. In both cases doOnNext posts the UPDATE
        // event with the modified cart.
        return dataStore.canCheckout(Collections.singletonList(cart)).flatMap(updated -> saveIfNotUpdated(updater, cart, (Boolean) updated)).doOnNext(updated -> postCartUpdate(updater, cart, (Boolean) updated));
    }

    private static final Boolean onSlaveCartSaved(FirstIssueBillTimeUpdater updater, Cart cart, List saved) {
        updater.eventBus.post(new CartEvent(CartEvent.CartAction.UPDATE, Collections.singletonList(cart)));
        return true;
    }

    private static final Observable saveIfNotUpdated(FirstIssueBillTimeUpdater updater, Cart cart, Boolean saved) {
        return saved.booleanValue() ? Observable.just(saved) : updater.cartDataStore.saveCart(cart).map(savedCart -> toSavedResult((Cart) savedCart));
    }

    /**
     * Ignores the saved cart: reaching this point means the save emitted, so the result is true.
     */
    private static final Boolean toSavedResult(Cart cart) {
        return true;
    }

    private static final void postCartUpdate(FirstIssueBillTimeUpdater updater, Cart cart, Boolean saved) {
        updater.eventBus.post(new CartEvent(CartEvent.CartAction.UPDATE, Collections.singletonList(cart)));
    }
}
