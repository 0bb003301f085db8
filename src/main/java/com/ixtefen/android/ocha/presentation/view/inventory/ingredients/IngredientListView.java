/*
 * Contract the ingredient list presenter drives: showLoading before each request, hideLoading when
 * it finishes or fails, and showIngredients with the received list.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.ingredients;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.presentation.view.inventory.InventoryView;

import java.util.List;

public interface IngredientListView extends InventoryView {

  void showIngredients(List<? extends IngredientItem> ingredients);

  void showLoading();

  void hideLoading();

}
