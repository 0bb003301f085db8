package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.StockAdjustUseCase;

public final class PresenterInjector {
  /**
   * Sets the presenter's use case. This must happen before saveIngredientAmount or unsubscribeAll,
   * because both dereference it.
   */
  public static void injectInteractor(EditAmountPresenter presenter,  StockAdjustUseCase value) {
    presenter.ingredientInteractor = value;
  }
}
