/*
 * Reloads the shared staging cart from the cart store by its client id, then recalculates fees and
 * announces the result. createObservable chains three steps. First, the loaded Cart is copied into
 * the injected StagingCart after its note, discount usage, extra fees and member are cleared.
 * Next, the fee task is pointed at that cart and only its first result is kept. Finally, the cart
 * is posted on the event bus, followed by its active discount ids and a StringSetEvent carrying
 * null. Every step reads or changes the same StagingCart instance, so the cart is updated in place
 * rather than replaced.
 */
package com.ixtefen.android.ocha.domain.interactor.cartsetup;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ActiveDiscountIdsEvent;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.communication.event.StringSetEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscountUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class LoadStagingCartTask extends BaseTask<StagingCart> {

  private final EventBus eventBus;
  /**
   * Long-lived cart that each run overwrites in place; its clientId selects which stored cart is
   * loaded.
   */
  private final StagingCart stagingCart;
  private final CalculateCartFeeTask calculateFeeTask;
  private final CartInteractor cartDataStore;

  public LoadStagingCartTask(EventBus mEventBus, StagingCart mStagingCart,
      CalculateCartFeeTask calculateCartFeeTask, CartInteractor cartDataStore,
      JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    Intrinsics.checkNotNullParameter(mEventBus, "mEventBus");
    Intrinsics.checkNotNullParameter(mStagingCart, "mStagingCart");
    Intrinsics.checkNotNullParameter(calculateCartFeeTask, "calculateCartFeeTask");
    Intrinsics.checkNotNullParameter(cartDataStore, "cartDataStore");
    Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
    Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
    eventBus = mEventBus;
    stagingCart = mStagingCart;
    calculateFeeTask = calculateCartFeeTask;
    this.cartDataStore = cartDataStore;
  }

  @Override
  protected Observable<StagingCart> createObservable() {
    // The lambda parameters named stagingCart shadow the field, but they all refer to the field's
    // object, because resetAndCopyCart returns the field itself.
    Observable<StagingCart> observable = cartDataStore
        .loadByKey(stagingCart.clientId)
        .map((cart) -> resetAndCopyCart(this, cart))
        .flatMap((stagingCart) -> calculateFee(this, stagingCart))
        .doOnNext((stagingCart) -> publishChanges(this, stagingCart));
    Intrinsics.checkNotNullExpressionValue(observable, "cartDataStore.loadByKey(…(null))\n                }");
    return observable;

  }

  private static final StagingCart resetAndCopyCart(LoadStagingCartTask task, Cart it) {
    Intrinsics.checkNotNullParameter(task, "this$0");
    // Clearing happens before copyFromCart, so whatever the copy sets is not wiped afterward.
    task.stagingCart.clearNewNote();
    task.stagingCart.resetDiscountUsage();
    StagingCart stagingCart = task.stagingCart;
    stagingCart.stagingExtraFees = null;
    stagingCart.stagingMember = null;
    stagingCart.copyFromCart(it);
    return task.stagingCart;
  }

  private static final Observable<StagingCart> calculateFee(LoadStagingCartTask task, StagingCart stagingCart) {
    Intrinsics.checkNotNullParameter(task, "this$0");
    CalculateCartFeeTask calculateCartFeeTask = task.calculateFeeTask;
    Intrinsics.checkNotNullExpressionValue(stagingCart, "stagingCart");
    calculateCartFeeTask.setStagingCart(stagingCart);
    // take(1) makes the fee step emit at most one cart and then complete, so one load gives one
    // downstream emission even if the fee observable keeps emitting.
    return task.calculateFeeTask.createObservable().take(1);
  }

  private static final void publishChanges(LoadStagingCartTask task, StagingCart it) {
    Intrinsics.checkNotNullParameter(task, "this$0");
    task.eventBus.post(new CartChangedEvent(it));
    // Discount ids are read from the field, which is the same object as it here.
    Set<String> activeDiscountIds = CartDiscountUtils.getActiveDiscountIds(task.stagingCart);
    task.eventBus.post(new ActiveDiscountIdsEvent(activeDiscountIds));
    task.eventBus.post(new StringSetEvent(null));
  }

}
