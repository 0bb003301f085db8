/*
 * Declares the ingredient data store that the use cases in this package call. It extends
 * SyncRepository keyed by String ids, and its getById supplies single ingredients. Each operation
 * returns an RxJava Observable of ingredients, stocks or history entries.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.repository;

import com.ixtefen.android.ocha.domain.interactor.base.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientHistory;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockChange;

import java.util.List;

import rx.Observable;

public interface IngredientDataStore extends SyncRepository<IngredientItem, String> {

  Observable<List<IngredientItem>> loadIngredientsWithStock();

  Observable<List<IngredientHistory>> loadHistory(long startTime, long endTime, String ingredientCid);

  Observable<List<IngredientItem>> loadItemInventory(String itemId);

  /**
   * Takes a batch of changes and emits stocks. StockAdjustUseCase sends a one-element list and
   * does not use what comes back.
   */
  Observable<List<IngredientStock>> saveStockChanges(List<IngredientStockChange> changes);

  Observable<List<IngredientStock>> loadStocks();

  Observable<List<IngredientStock>> loadLowStocks();

  Observable<List<IngredientItem>> loadAllAndNotify();

}
