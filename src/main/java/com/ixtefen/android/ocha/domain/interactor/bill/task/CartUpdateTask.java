/*
 * Loads one cart by the key given to setCartKey (empty by default) and emits a Boolean. When the
 * store is a SlaveCartRepository and a cart was found, it syncs that single cart, emits true and
 * posts a CartEvent UPDATE for it on the event bus. Otherwise it emits whatever canCheckout
 * returns for the loaded cart.
 */
package com.ixtefen.android.ocha.domain.interactor.bill.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.Collections;

import rx.Observable;

public final class CartUpdateTask extends BaseTask<Boolean> {
   private final CartInteractor cartDataStore;
   private final EventBus eventBus;
   private String cartKey;

   public CartUpdateTask(CartInteractor cartDataStore, EventBus eventBus, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
      super(batchExecutor, postExecutionThread);
      this.cartDataStore = cartDataStore;
      this.eventBus = eventBus;
      this.cartKey = "";
   }

   public final void setCartKey(String cartKey) {
      this.cartKey = cartKey;
   }

   @Override
   protected Observable<Boolean> createObservable() {
      return this.cartDataStore.loadByKey(this.cartKey).flatMap(cart -> {
         // slave repositories publish the update themselves
         if (cart != null && this.cartDataStore instanceof SlaveCartRepository) {
            // The event is posted after each sync emission, so the bus sees the update only once
            // syncCarts has emitted; a sync error posts nothing.
            return this.cartDataStore.syncCarts(Collections.singletonList(cart))
                  .map(list -> true)
                  .doOnNext(saved -> this.eventBus.post(new CartEvent(CartEvent.CartAction.UPDATE, Collections.singletonList(cart))));
         }
         // Reached for non-slave stores, or when the loaded cart is null. In that case a list
         // holding null is passed to canCheckout.
         return this.cartDataStore.canCheckout(Collections.singletonList(cart));
      });
   }
}
