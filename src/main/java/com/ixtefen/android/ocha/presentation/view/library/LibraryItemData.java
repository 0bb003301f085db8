package com.ixtefen.android.ocha.presentation.view.library;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;

/**
 * A row of the item library: a category, or one of the fixed entries (custom amount, discounts,
 * surcharges, all items). The fixed entries keep two resource ids in the order the rows are built
 * with: titleRes holds the first (the icon drawable) and iconRes the second (the title string),
 * and the row views read them that way.
 */
public class LibraryItemData {

    /**
     * What a fixed entry opens.
     */
    public enum LibraryAction {
        ADD_CUSTOM_AMOUNT,
        DISCOUNTS,
        SURCHARGES,
        ALL_ITEMS
    }

    public int titleRes;
    public int iconRes;
    public LibraryAction action;
    public Category category;

    public LibraryItemData(int titleRes, int iconRes, LibraryAction action) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.action = action;
    }

    public LibraryItemData(Category category) {
        this.category = category;
    }
}
