/*
 * Contract the stock history presenter drives: showStockLogs delivers one page of history entries,
 * which the layout appends to earlier pages.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.history;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientHistory;
import com.ixtefen.android.ocha.presentation.view.inventory.InventoryView;

import java.util.List;

public interface StockHistoryView extends InventoryView {

  void showStockLogs(List<IngredientHistory> logs);

}
