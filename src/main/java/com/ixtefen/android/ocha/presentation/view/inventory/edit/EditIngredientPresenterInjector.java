package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.ActiveIngredientsUseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.SingleIngredientInteractor;

/**
 * Fills the tasks of EditIngredientPresenter; both must be set before it loads or saves.
 */
public final class EditIngredientPresenterInjector {

    private EditIngredientPresenterInjector() {
    }

    public static void setLoadTask(EditIngredientPresenter presenter, ActiveIngredientsUseCase loadTask) {
        presenter.loadTask = loadTask;
    }

    public static void setSaveTask(EditIngredientPresenter presenter, SingleIngredientInteractor saveTask) {
        presenter.saveTask = saveTask;
    }
}
