/*
 * Assigns the presenter's package-private use case field from outside, which loadPapers needs
 * before it runs.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PosMallItems;

public final class PaperListPresenterInjector {
  public static void setLoadPapersUseCase(PaperListPresenter presenter, PosMallItems loadPapersUseCase) {
    presenter.loadPapersUseCase = loadPapersUseCase;
  }
}
