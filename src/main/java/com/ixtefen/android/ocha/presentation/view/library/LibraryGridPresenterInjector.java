/*
 * Each static setter writes one use case into a given LibraryGridPresenter without any checks, so
 * a null argument leaves that field null. Calling a setter again replaces the earlier use case,
 * and all three must have run before the presenter loads, searches or adds a custom amount.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTask;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryItemsInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.GridSearchInteractor;

/**
 * Field setters for LibraryGridPresenter's use cases, called during injection because those fields
 * are package-private.
 */
public final class LibraryGridPresenterInjector {
    public static void setPaymentUseCase(LibraryGridPresenter target, CategoryItemsInteractor paymentUseCase) {
        target.paymentUseCase = paymentUseCase;
    }

    public static void setCartTaskUseCase(LibraryGridPresenter target, AddItemWithStockCheckTask cartTaskUseCase) {
        target.cartTaskUseCase = cartTaskUseCase;
    }

    public static void setGridUseCase(LibraryGridPresenter target, GridSearchInteractor gridUseCase) {
        target.gridUseCase = gridUseCase;
    }
}
