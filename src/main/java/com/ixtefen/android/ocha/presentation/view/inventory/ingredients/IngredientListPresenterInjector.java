/*
 * Assigns the two use cases to the presenter's package-private fields, one method per field. Both
 * must be called before the presenter loads or unsubscribes, since unsubscribeAll cancels both.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.ingredients;

import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.ActiveIngredientsUseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.EnoughStockIngredientsUseCase;

public final class IngredientListPresenterInjector {

  public static void injectIngredientInteractor(IngredientListPresenter presenter, ActiveIngredientsUseCase component) {
    presenter.ingredientInteractor = component;
  }

  public static void injectStockInteractor(IngredientListPresenter presenter, EnoughStockIngredientsUseCase component) {
    presenter.stockInteractor = component;
  }

}
