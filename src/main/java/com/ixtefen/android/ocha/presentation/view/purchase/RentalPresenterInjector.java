/*
 * Assigns RentalPresenter's two interactor fields, which its load and unsubscribe methods use
 * directly. Both setters must run before any of those methods is called.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

import com.ixtefen.android.ocha.domain.interactor.posmall.interactor.GetPosMallDetailInteractor;
import com.ixtefen.android.ocha.domain.interactor.posmall.interactor.GetPosMallItemsInteractor;

public final class RentalPresenterInjector {
  public static void setLoadStatusTask(RentalPresenter rentalPresenter, GetPosMallDetailInteractor loadStatusTask) {
    rentalPresenter.loadStatusTask = loadStatusTask;
  }

  public static void setLoadHistoryTask(RentalPresenter rentalPresenter, GetPosMallItemsInteractor loadHistoryTask) {
    rentalPresenter.loadHistoryTask = loadHistoryTask;
  }
}
