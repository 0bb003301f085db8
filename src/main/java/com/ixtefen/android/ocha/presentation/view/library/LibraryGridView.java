/*
 * Contract for a view that takes a list of categories as its data, takes grid items through
 * showGridItems, and exposes its Context to the caller.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.presentation.view.base.DataView;

import java.util.List;

public interface LibraryGridView extends DataView<List<Category>> {
	void showGridItems(List<GridItem> gridItems);
	Context getContext();
}
