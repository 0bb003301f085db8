/*
 * Ingredient list screen that loads ingredients by type and splits them into two groups: entries
 * with a non-empty itemCid and all others. After each result it shows both tabs, or hides the tab
 * for the empty group and selects the other. When both groups are empty it tells the inventory
 * listener to remove the tab instead. It then re-applies the current search keyword. Editing is
 * turned off.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.ingredients;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.List;

/**
 * 材料列表视图
 */
public class IngredientListLayout extends BaseIngredientListLayout {

  public IngredientListLayout(Context context) {
    super(context);
  }

  @Override
  protected void loadData() {
    presenter.loadIngredientsByType();
  }

  @Override
  public void showIngredients(List<? extends IngredientItem> ingredients) {
    // A null result keeps the previously split lists, so the tabs and filter are recomputed from
    // the old data.
    if (ingredients != null) {
      itemIngredients.clear();
      otherIngredients.clear();
      for (IngredientItem ingredient : ingredients) {
        if (StringUtils.isNotEmpty(ingredient.itemCid)) {
          itemIngredients.add(ingredient);
        } else {
          otherIngredients.add(ingredient);
        }
      }
    }
    if (otherIngredients.isEmpty() && itemIngredients.isEmpty()) {
      if (inventoryListener != null) {
        inventoryListener.onTabRemoved();
      }
    } else {
      // Example: three entries that all have an itemCid leave otherIngredients empty, so the
      // item-inventory tab is hidden and the ingredients tab is selected.
      if (otherIngredients.isEmpty()) {
        tabItemInventory.setVisibility(GONE);
        tabIngredients.setSelected(true);
        ingredientTabSelected = true;
      } else if (itemIngredients.isEmpty()) {
        tabIngredients.setVisibility(GONE);
        tabItemInventory.setSelected(true);
        ingredientTabSelected = false;
      } else {
        tabItemInventory.setVisibility(VISIBLE);
        tabIngredients.setVisibility(VISIBLE);
      }
    }
    // 根据搜索结果展示
    filterByKeyword(searchView.getKeyword());
  }

  @Override
  protected boolean canEditIngredients() {
    return false;
  }

}
