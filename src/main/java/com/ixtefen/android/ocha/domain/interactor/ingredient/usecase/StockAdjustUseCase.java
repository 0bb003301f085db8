/*
 * Applies one manual stock increase or decrease to an ingredient and emits that ingredient's
 * updated stock. createObservable chains the steps in this order: look up the ingredient, build a
 * single IngredientStockChange and save it, reload items from the IngredientRepository and post an
 * ItemPrinterEvent, reload ingredients with stock and post an IngredientListEvent, then pick out
 * the adjusted ingredient's stock. setParams must run first, because the chain reads the stored
 * cid, amount and reason while it executes.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.IngredientListEvent;
import com.ixtefen.android.ocha.domain.communication.event.ItemPrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockChange;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;

public final class StockAdjustUseCase extends CommunicationTask<IngredientStock> {

  /**
   * Used twice: to fetch the ingredient at the start and to find it again in the reloaded list at
   * the end.
   */
  private String mIngredientCid;
  private boolean isIncrease;
  /**
   * Kept as text. The direction of the change is added from isIncrease when the change is built.
   */
  private String mAmount;
  private String mReason;
  private final IngredientRepository mItemDataStore;
  private final IngredientDataStore mIngredientDataStore;

  protected StockAdjustUseCase(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, EventBus eventBus, IngredientRepository itemDataStore, IngredientDataStore ingredientDataStore) {
    super(eventBus, batchExecutor, postExecutionThread);
    Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
    Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
    Intrinsics.checkNotNullParameter(eventBus, "eventBus");
    Intrinsics.checkNotNullParameter(itemDataStore, "mItemDataStore");
    Intrinsics.checkNotNullParameter(ingredientDataStore, "mIngredientDataStore");
    mItemDataStore = itemDataStore;
    mIngredientDataStore = ingredientDataStore;
  }

  public final void setParams(String ingredientCid, boolean isIncrease, String amount, String reason) {
    Intrinsics.checkNotNullParameter(ingredientCid, "ingredientCid");
    Intrinsics.checkNotNullParameter(amount, "amount");
    Intrinsics.checkNotNullParameter(reason, "reason");
    this.mIngredientCid = ingredientCid;
    this.isIncrease = isIncrease;
    mAmount = amount;
    mReason = reason;
  }

  @Override
  protected Observable<IngredientStock> createObservable() {
    Observable<IngredientStock> observable = mIngredientDataStore.getById(mIngredientCid).map(item -> {
      Intrinsics.checkNotNullParameter(this, "this$0");
      IngredientStockChange ingredientStockChange = new IngredientStockChange();
      // Requires the ingredient to have a stock record, whose clientId ties the change to that
      // stock. A null stock makes this map throw and the stream fail.
      ingredientStockChange.ingredientStockCid = (item.stock.clientId);
      String note = null;
      if (this.isIncrease) {
        String amount = this.mAmount;
        if (amount == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mAmount");
          amount = null;
        }
        ingredientStockChange.changeAmount = (amount);
      } else {
        String amount = this.mAmount;
        if (amount == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mAmount");
          amount = null;
        }
        // A decrease prefixes a minus sign, so amount "3" becomes "-3".
        ingredientStockChange.changeAmount = (Intrinsics.stringPlus("-", amount));
      }
      String reason = this.mReason;
      if (reason == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mReason");
      } else {
        note = reason;
      }
      ingredientStockChange.note = (note);
      ingredientStockChange.uid = LoginSession.getExpiresAt();
      return ingredientStockChange;
    }).flatMap(stockChange -> {
      Intrinsics.checkNotNullParameter(this, "this$0");
      // Wraps the single change in a one-element list. The stocks emitted back are not used by the
      // later steps.
      return this.mIngredientDataStore.saveStockChanges(CollectionsKt.listOf(stockChange));
    }).flatMap(list -> {
      Intrinsics.checkNotNullParameter(this, "this$0");
      // Reloads all items after the save has completed, so the ItemPrinterEvent below carries the
      // updated state.
      return this.mItemDataStore.getAll();
    }).flatMap(list -> {
      Intrinsics.checkNotNullParameter(this, "this$0");
      this.getCommunication().post(new ItemPrinterEvent(list));
      // Events go out in a fixed order: the item printer update first, then the ingredient list
      // once it has been reloaded.
      return this.mIngredientDataStore.loadIngredientsWithStock();
    }).map(list -> {
      Intrinsics.checkNotNullParameter(this, "this$0");
      EventBus eventBus = this.getCommunication();
      Intrinsics.checkNotNullExpressionValue(list, "it");
      eventBus.post(new IngredientListEvent(list));
      Iterable<IngredientItem> iterable = (Iterable<IngredientItem>) list;
      Collection arrayList = new ArrayList();
      for (Object obj : iterable) {
        IngredientItem ingredientItem = (IngredientItem) obj;
        String clientId = ingredientItem.clientId;
        String ingredientCid = this.mIngredientCid;
        if (ingredientCid == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mIngredientCid");
          ingredientCid = null;
        }
        // Matches by clientId against the stored cid; Intrinsics.areEqual also treats two nulls as
        // equal.
        if (Intrinsics.areEqual(clientId, ingredientCid)) {
          arrayList.add(obj);
        }
      }
      // Takes the first match. If the reloaded list has no ingredient with that cid, get(0) throws
      // IndexOutOfBoundsException and the stream errors after both events have already been
      // posted.
      return ((IngredientItem) ((List) (arrayList)).get(0)).stock;
    });
    Intrinsics.checkNotNullExpressionValue(observable, "mIngredientDataStore.loa…].stock\n                }");
    return observable;
  }
}
