/*
 * Static setters that assign the four package-private dependency fields of a LibraryPresenter. All
 * four must be set before the presenter's load or cancel methods run, because those use the fields
 * without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import com.ixtefen.android.ocha.domain.interactor.cart.task.ObserveStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountListLoader;
import com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeListInteractor;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemListUseCase;

public final class LibraryPresenterInjector {
  /**
   * The presenter is changed in place and not copied, so the assignment affects every holder of
   * that instance.
   */
  public static void setItemListUseCase(LibraryPresenter _presenter, ItemListUseCase itemListUseCase) {
    _presenter.itemListUseCase = itemListUseCase;
  }

  public static void setDiscountUseCase(LibraryPresenter _presenter, DiscountListLoader discountUseCase) {
    _presenter.discountUseCase = discountUseCase;
  }

  public static void setStockUseCase(LibraryPresenter _presenter, ExtraFeeListInteractor stockUseCase) {
    _presenter.stockUseCase = stockUseCase;
  }

  public static void setCartTask(LibraryPresenter _presenter, ObserveStagingCartTask cartTask) {
    _presenter.cartTask = cartTask;
  }
}
