/*
 * View that receives the item list through setData, after the presenter has filtered it.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.presentation.view.base.DataView;

import java.util.List;

public interface RecipeItemView extends DataView<List<Item>> {
}
