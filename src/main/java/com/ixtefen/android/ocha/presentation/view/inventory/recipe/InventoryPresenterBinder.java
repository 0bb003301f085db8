/*
 * Sets the category interactor on an InventoryPresenter by writing its package-visible field
 * directly, with no null check.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryQueryInteractor;

public final class InventoryPresenterBinder {

    public static void bind(InventoryPresenter target, CategoryQueryInteractor inventoryInteractor) {
        target.inventoryInteractor = inventoryInteractor;

    }

}
