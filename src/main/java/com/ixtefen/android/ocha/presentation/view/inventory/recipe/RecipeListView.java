/*
 * Inventory view that receives loaded categories through showRecipes and displays them as the
 * category list.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.presentation.view.inventory.InventoryView;

import java.util.List;

public interface RecipeListView extends InventoryView {

    void showRecipes(List<Category> categoryList);
}
