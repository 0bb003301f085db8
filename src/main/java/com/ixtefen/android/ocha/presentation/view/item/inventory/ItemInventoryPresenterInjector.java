package com.ixtefen.android.ocha.presentation.view.item.inventory;

import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.ActiveIngredientsUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.GetItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.SaveItemUseCase;

/**
 * Fills the tasks of ItemInventoryPresenter before it runs.
 */
public final class ItemInventoryPresenterInjector {

    private ItemInventoryPresenterInjector() {
    }

    public static void setQueryInteractor(ItemInventoryPresenter presenter, ActiveIngredientsUseCase ingredientTask) {
        presenter.ingredientTask = ingredientTask;
    }

    public static void setStockInteractor(ItemInventoryPresenter presenter, GetItemUseCase itemTask) {
        presenter.itemTask = itemTask;
    }

    public static void setCategoryInteractor(ItemInventoryPresenter presenter, SaveItemUseCase saveTask) {
        presenter.saveTask = saveTask;
    }
}
