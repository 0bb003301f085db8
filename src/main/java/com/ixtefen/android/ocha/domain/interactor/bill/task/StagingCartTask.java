/*
 * Works on the map from loadTask directly: lists are pruned in place, keys whose lists end up
 * empty are removed afterwards, and the same map object goes into the result. The staging cart is
 * passed through the Cart copy constructor rather than shared.
 */
package com.ixtefen.android.ocha.domain.interactor.bill.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadAndTransformCartListTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DeliveryProvider;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import rx.Observable;

/**
 * Builds a StagingCartResult from the other open carts without a delivery provider, plus a copy of the
 * staging cart.
 */
public final class StagingCartTask extends BaseTask<StagingCartResult> {
   private final StagingCart stagingCart;
   private final LoadAndTransformCartListTask loadTask;

   public StagingCartTask(StagingCart stagingCart, LoadAndTransformCartListTask loadTask, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
      super(batchExecutor, postExecutionThread);
      this.stagingCart = stagingCart;
      this.loadTask = loadTask;
   }

   @Override
   protected Observable<StagingCartResult> createObservable() {
      // Captured when the observable is built, so later changes to stagingCart.clientId do not
      // affect that observable.
      final String clientId = this.stagingCart.clientId;
      return this.loadTask.buildWithNotify(false).map(cartMap -> {
         // Empty keys are collected and removed only after the keySet loop, because removing map
         // entries while iterating the key set can throw ConcurrentModificationException.
         List<String> emptyKeys = new ArrayList<>();
         if (cartMap != null) {
            for (String key : cartMap.keySet()) {
               List<Cart> carts = cartMap.get(key);
               if (carts != null) {
                  // An explicit iterator lets remove run during the walk; removing through the
                  // list inside a for-each loop can throw ConcurrentModificationException.
                  Iterator<Cart> iterator = carts.iterator();
                  while (iterator.hasNext()) {
                     Cart cart = iterator.next();
                     // drop the staging cart itself and carts with a delivery provider
                     if (!Objects.equals(clientId, cart.clientId)
                           && cart.provider == DeliveryProvider.DELIVERY_PROVIDER_NA.id) {
                        continue;
                     }
                     iterator.remove();
                  }
               }
               List<Cart> remaining = cartMap.get(key);
               if (remaining == null || remaining.isEmpty()) {
                  emptyKeys.add(key);
               }
            }
         }
         for (String key : emptyKeys) {
            if (cartMap == null) {
               continue;
            }
            cartMap.remove(key);
         }
         // A null map from loadTask reaches the result as null.
         return new StagingCartResult(cartMap, new Cart((Cart) this.stagingCart));
      });
   }
}
