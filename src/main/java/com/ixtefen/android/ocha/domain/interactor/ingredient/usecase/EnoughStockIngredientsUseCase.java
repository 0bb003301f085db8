/*
 * Streams the ingredient list from loadAllAndNotify and runs each emitted list through
 * filterEnoughStock. That method hands CollectionUtils.filterOut a predicate on
 * StockStatus.ENOUGH. The mapping is applied again to each list the store emits, so the result
 * follows later notifications.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.CollectionUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class EnoughStockIngredientsUseCase extends BaseTask<List<IngredientItem>> {
  private IngredientDataStore ingredientDataStore;

  protected EnoughStockIngredientsUseCase(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, IngredientDataStore ingredientDataStore) {
    super(batchExecutor, postExecutionThread);
    this.ingredientDataStore = ingredientDataStore;
  }

  @Override
  protected Observable<List<IngredientItem>> createObservable() {
    return ingredientDataStore
        .loadAllAndNotify()
        .map(
            new Func1<List<IngredientItem>, List<IngredientItem>>() {
              @Override
              public List<IngredientItem> call(List<IngredientItem> items) {
                return filterEnoughStock(items);
              }
            }
        );
  }

  /**
   * Public so the same stock predicate can be applied to a list obtained elsewhere. The result is
   * whatever filterOut returns for the predicate below.
   */
  public List<IngredientItem> filterEnoughStock(List<IngredientItem> ingredientItems) {
    return CollectionUtils
        .filterOut(
            ingredientItems,
            new CollectionUtils.ItemFilter<IngredientItem>() {

              @Override
              public boolean test(IngredientItem item) {
                // Identity comparison against the ENOUGH constant; a null status fails the test.
                return item.getStockStatus() == StockStatus.ENOUGH;
              }
            }
        );
  }
}
