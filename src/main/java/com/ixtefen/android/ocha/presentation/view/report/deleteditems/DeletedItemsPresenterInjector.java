/*
 * Sets the presenter's package-visible interactor field from outside its class, so an injection
 * component can supply the use case.
 */
package com.ixtefen.android.ocha.presentation.view.report.deleteditems;

import com.ixtefen.android.ocha.domain.interactor.stats.usecase.CartEditingReportUseCase;

public final class DeletedItemsPresenterInjector {
    public static void injectInteractor(DeletedItemsPresenter deletedItemsPresenter, CartEditingReportUseCase interactor) {
        deletedItemsPresenter.interactor = interactor;
    }
}
