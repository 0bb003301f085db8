/*
 * Read-only variant of the ingredient list that loads through presenter.loadItems and adjusts the
 * tabs to the data it receives. It reuses the base filtering and never shows the action menu,
 * because canEditIngredients always returns false.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.ingredients;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.List;

public class IngredientListReadOnlyLayout extends BaseIngredientListLayout {

  public IngredientListReadOnlyLayout(Context context) {
    super(context);
  }

  @Override
  protected void loadData() {
    presenter.loadItems();
  }

  @Override
  public void showIngredients(List<? extends IngredientItem> items) {
    if (items != null) {
      itemIngredients.clear();
      otherIngredients.clear();
      for (IngredientItem ingredient : items) {
        if (StringUtils.isNotBlank(ingredient.itemCid)) {
          itemIngredients.add(ingredient);
        } else {
          otherIngredients.add(ingredient);
        }
      }
    }

    // With no entries at all, the detail is removed through the listener. If one group is empty,
    // its tab is hidden and the other tab is selected, so filterByKeyword picks the non-empty
    // list.
    if (otherIngredients.isEmpty() && itemIngredients.isEmpty()) {
      if (inventoryListener != null) {
        inventoryListener.onDetailRemoved();
      }
    } else if (otherIngredients.isEmpty()) {
      tabItemInventory.setVisibility(View.GONE);
      tabIngredients.setSelected(true);
      ingredientTabSelected = true;
    } else if (itemIngredients.isEmpty()) {
      tabIngredients.setVisibility(View.GONE);
      tabItemInventory.setSelected(true);
      ingredientTabSelected = false;
    } else {
      // When both groups have entries, both tabs are shown again and the current selection is
      // kept.
      tabItemInventory.setVisibility(View.VISIBLE);
      tabIngredients.setVisibility(View.VISIBLE);
    }
    filterByKeyword(searchView.getKeyword());
  }

  @Override
  protected boolean canEditIngredients() {
    return false;
  }


}
