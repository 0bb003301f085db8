/*
 * Static setters that assign GridMenuPresenter's package-private interactor fields. Call both
 * before using the presenter, because its load and unsubscribe methods use these fields directly.
 */
package com.ixtefen.android.ocha.presentation.view.menu;

import com.ixtefen.android.ocha.domain.interactor.grid.GridUpdateObservable;
import com.ixtefen.android.ocha.domain.interactor.grid.SortGridPagesTask;

public final class GridMenuPresenterInjector {
  public static void injectGridModelsInteractor(GridMenuPresenter target, SortGridPagesTask arg) {
    target.gridModelsInteractor = arg;
  }

  public static void injectGridItemsInteractor(GridMenuPresenter target, GridUpdateObservable arg) {
    target.gridItemsInteractor = arg;
  }
}
