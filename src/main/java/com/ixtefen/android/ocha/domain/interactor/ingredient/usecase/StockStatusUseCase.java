/*
 * Emits the stock status of one Item as a single value. createObservable computes it with
 * IngredientStockKt.getStockStatus on the item given to setItem and wraps the result in
 * Observable.just. The status is therefore worked out when the stream is built, not when it is
 * subscribed. The item must be set first.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.ingredient.IngredientStockKt;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;

public final class StockStatusUseCase extends CommunicationTask<StockStatus> {

  private final IngredientDataStore mIngredientDataStore;
  /**
   * Public, so it can be written directly as well as through setItem; only setItem rejects null.
   */
  public Item item;

  protected StockStatusUseCase(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, IngredientDataStore ingredientDataStore, EventBus eventBus) {
    super(eventBus, batchExecutor, postExecutionThread);
    Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
    Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
    Intrinsics.checkNotNullParameter(ingredientDataStore, "mIngredientDataStore");
    Intrinsics.checkNotNullParameter(eventBus, "eventBus");
    mIngredientDataStore = ingredientDataStore;
  }

  public final void setItem(Item item) {
    Intrinsics.checkNotNullParameter(item, "<set-?>");
    this.item = item;
  }

  public final Item getItem() {
    Item item = this.item;
    if (item != null) {
      return item;
    }
    // Reached only when no item was set. The Kotlin helper throws
    // UninitializedPropertyAccessException, so the return below is never reached.
    Intrinsics.throwUninitializedPropertyAccessException("item");
    return null;
  }

  @Override
  public Observable<StockStatus> createObservable() {
    // getItem runs here, so a missing item fails while the stream is being built rather than as an
    // error inside the stream.
    Observable<StockStatus> just = Observable.just(IngredientStockKt.getStockStatus(getItem(), null));
    Intrinsics.checkNotNullExpressionValue(just, "just(getItemStockStatus(item, null))");
    return just;
  }
}
