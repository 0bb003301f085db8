/*
 * Turns each ingredient list from loadAllAndNotify into a StockFlags pair. toStockFlags applies
 * two predicates through CollectionUtils.filterOut, one on the active flag and one on remaining
 * stock against the low threshold. Each flag is set from whether its result list is non-null and
 * non-empty.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.CollectionUtils;

import java.math.BigDecimal;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Loads all ingredient items and maps them into flags telling whether any item is active and whether any item is in
 * stock.
 */
public class IngredientStockFlagsUseCase extends BaseTask<StockFlags> {
  private IngredientDataStore ingredientDataStore;

  protected IngredientStockFlagsUseCase(JobExecutor batchExecutor, SchedulerProvider postExecutionThread,
      IngredientDataStore ingredientDataStore) {
    super(batchExecutor, postExecutionThread);
    this.ingredientDataStore = ingredientDataStore;
  }

  @Override
  protected Observable<StockFlags> createObservable() {
    return ingredientDataStore
        .loadAllAndNotify()
        .map(
            new Func1<List<IngredientItem>, StockFlags>() {
              @Override
              public StockFlags call(List<IngredientItem> ingredientItems) {
                return toStockFlags(ingredientItems);
              }
            }
        );
  }

  /**
   * Allocates a new StockFlags on every call, so separate emissions never share one instance.
   */
  public StockFlags toStockFlags(List<IngredientItem> ingredientItems) {
    StockFlags flags = new StockFlags();
    List<IngredientItem> activeItems = CollectionUtils
        .filterOut(ingredientItems, new CollectionUtils.ItemFilter<IngredientItem>() {
          @Override
          public boolean test(IngredientItem item) {
            return item.isActive;
          }
        });
    List<IngredientItem> stockItems = CollectionUtils
        .filterOut(ingredientItems, new CollectionUtils.ItemFilter<IngredientItem>() {
          @Override
          public boolean test(IngredientItem item) {
            // An item passes only if it has a stock whose stockRemain is nonzero and at least
            // thresholdLow. The values are compared with compareTo, so scale is ignored. Examples:
            // remain 5 against low 2 passes, 1 against 2 fails, and 0 fails even when low is 0. A
            // null stock short-circuits before either comparison.
            return
                !(item.stock == null || item.stock.stockRemain.compareTo(BigDecimal.ZERO) == 0) &&
                    (item.stock.stockRemain.compareTo(item.stock.thresholdLow) >= 0);
          }
        });

    // A null result and an empty result both leave the flag false.
    flags.hasActive = activeItems != null && activeItems.size() > 0;
    flags.hasInStock = stockItems != null && stockItems.size() > 0;
    return flags;
  }
}
