/*
 * Emits the ingredient list for one item id by forwarding the id stored by setItemId to
 * loadItemInventory when createObservable runs. The id starts unset (null), so setItemId must be
 * called first. The stored id is passed on without further checks.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;

public final class IngredientInventoryUseCase extends BaseTask<List<? extends IngredientItem>> {
  private String mItemId;
  private final IngredientDataStore mIngredientDataStore;

  protected IngredientInventoryUseCase(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, IngredientDataStore ingredientDataStore) {
    super(batchExecutor, postExecutionThread);
    Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
    Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
    Intrinsics.checkNotNullParameter(ingredientDataStore, "mIngredientDataStore");
    mIngredientDataStore = ingredientDataStore;
  }

  public final void setItemId(String itemId) {
    // Rejects null through the Kotlin null check, so once the id is set it can no longer go back
    // to null.
    Intrinsics.checkNotNullParameter(itemId, "itemId");
    this.mItemId = itemId;
  }

  @Override
  protected Observable<List<? extends IngredientItem>> createObservable() {
    Observable observable = mIngredientDataStore.loadItemInventory(mItemId);

    // Throws if the data store returned null instead of an Observable, so the failure surfaces
    // here before the task uses the stream.
    Intrinsics.checkNotNullExpressionValue(observable, "mIngredientDataStore.loadItemInventory(mItemId)");
    return observable;
  }
}
