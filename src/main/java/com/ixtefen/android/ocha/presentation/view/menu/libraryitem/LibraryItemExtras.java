/*
 * Extends library row data with a quantity, a sequence number and a selected flag, which start at
 * zero or false unless a constructor sets them. Rows built from a title and icon resource plus an
 * action leave quantity at zero; rows built from a Category take the given quantity.
 */
package com.ixtefen.android.ocha.presentation.view.menu.libraryitem;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.presentation.view.library.LibraryItemData;

public class LibraryItemExtras extends LibraryItemData {

    public int quantity = 0;
    public int sequence = 0;
    public boolean selected = false;

    public LibraryItemExtras(int titleId, int iconId, LibraryAction action) {
        super(titleId, iconId, action);
    }

    /**
     * Same as the first constructor but also sets the sequence number.
     */
    public LibraryItemExtras(int titleId, int iconId, LibraryAction action, int sequence) {
        super(titleId, iconId, action);
        this.sequence = sequence;
    }

    public LibraryItemExtras(Category category, int quantity) {
        super(category);
        this.quantity = quantity;
    }

    public LibraryItemExtras(Category category, int quantity, int sequence) {
        super(category);
        this.quantity = quantity;
        this.sequence = sequence;
    }
}
