/*
 * Sets the item use case on an ItemSearchPresenter by writing its package-visible field directly,
 * with no null check.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemListUseCase;

public final class ItemSearchPresenterBinder {

    public static void bind(ItemSearchPresenter target, ItemListUseCase interactor) {
        target.interactor = interactor;
    }

}
