/*
 * Builds the library category list: every call to setCategories rebuilds the item list with four
 * fixed shortcut entries first, then one entry per category, and refreshes the list. Item views
 * come from LibraryItemViewImpl.build, using the parent's context.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ochapos.vn.R;

import java.util.List;

public class LibraryCategoryAdapter extends BaseListAdapter {

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createLibraryViewHolder(parent, viewType);
    }

    /**
     * Adds the shortcuts in a fixed order: custom amount, discounts, surcharges, all items. It
     * appends to items, so callers must clear the list first or the shortcuts are added twice.
     */
    private void loadDefaultItems() {
        items.add(new LibraryItemData(R.drawable.icon_lib_add_custom,
                R.string.oc_label_add_custom_amount, LibraryItemData.LibraryAction.ADD_CUSTOM_AMOUNT));
        items.add(new LibraryItemData(R.drawable.icon_lib_discounts,
                R.string.oc_title_discounts, LibraryItemData.LibraryAction.DISCOUNTS));
        items.add(new LibraryItemData(R.drawable.icon_lib_surcharges,
                R.string.oc_label_surcharges, LibraryItemData.LibraryAction.SURCHARGES));
        items.add(new LibraryItemData(R.drawable.icon_lib_all_items,
                R.string.oc_title_all_items, LibraryItemData.LibraryAction.ALL_ITEMS));
    }

    /**
     * Clears and refills the list so categories always follow the shortcuts. For example, 3
     * categories give 7 entries: the 4 shortcuts, then the categories in list order. A null list
     * throws NullPointerException in the loop.
     */
    public void setCategories(final List<Category> categories) {
        items.clear();
        loadDefaultItems();
        for (Category category : categories) {
            items.add(new LibraryItemData(category));
        }
        notifyDataSetChanged();
    }

    protected LibraryItemView createLibraryViewHolder(ViewGroup parent, int viewType) {
        return LibraryItemViewImpl.build(parent.getContext());
    }

}
