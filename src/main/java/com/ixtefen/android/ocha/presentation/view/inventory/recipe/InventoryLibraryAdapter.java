/*
 * Turns a list of categories into rows for the category list. setItems rebuilds the rows as one
 * fixed all-items entry followed by one row per category, in the given order, and then refreshes
 * the list. Every row view comes from createHolder, which ignores the view type.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.presentation.view.library.LibraryItemData;
import com.ixtefen.android.ocha.presentation.view.library.LibraryItemView;
import com.ixtefen.android.ocha.presentation.view.library.LibraryItemViewImpl;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ochapos.vn.R;

import java.util.List;

public class InventoryLibraryAdapter extends BaseListAdapter {

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        LibraryItemView holder = null;
        holder = createHolder(parent, viewType);
        return holder;

    }

    private void addAllItemsEntry() {
        LibraryItemData itemData = new LibraryItemData(R.drawable.icon_lib_all_items, R.string.oc_title_all_items,
                LibraryItemData.LibraryAction.ALL_ITEMS);

        items.add(itemData);
    }

    public void setItems(List<Category> categories) {
        items.clear();
        // The all-items entry is added first, so it always sits at position 0 ahead of every
        // category, and an empty category list still yields this one row.
        addAllItemsEntry();
        for (Category category : categories) {
            LibraryItemData itemData = new LibraryItemData(category);
            items.add(itemData);
        }

        notifyDataSetChanged();
    }


    protected LibraryItemView createHolder(ViewGroup parent, int type) {
        return LibraryItemViewImpl.build(parent.getContext());
    }
}
