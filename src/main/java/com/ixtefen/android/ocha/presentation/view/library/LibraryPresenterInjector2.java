package com.ixtefen.android.ocha.presentation.view.library;

import com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTask;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryItemsInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.GridSearchInteractor;

/**
 * Field setters for LibraryPresenter2's use cases, called during injection because those fields
 * are package-private.
 */
public final class LibraryPresenterInjector2 {
    public static void setPaymentUseCase(LibraryPresenter2 target, CategoryItemsInteractor paymentUseCase) {
        target.paymentUseCase = paymentUseCase;
    }

    public static void setCartTaskUseCase(LibraryPresenter2 target, AddItemWithStockCheckTask cartTaskUseCase) {
        target.cartTaskUseCase = cartTaskUseCase;
    }

    public static void setGridUseCase(LibraryPresenter2 target, GridSearchInteractor gridUseCase) {
        target.gridUseCase = gridUseCase;
    }
}
