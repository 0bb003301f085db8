/*
 * Assigns the history use case to the presenter's package-private field; this must happen before
 * the presenter loads or unsubscribes.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.history;

import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientHistoryUseCase;

public final class StockHistoryPresenterInjector {

  public static void injectInteractor(StockHistoryPresenter presenter, IngredientHistoryUseCase component) {
    presenter.interactor = component;
  }

}
