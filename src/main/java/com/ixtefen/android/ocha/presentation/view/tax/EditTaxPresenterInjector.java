package com.ixtefen.android.ocha.presentation.view.tax;

import com.ixtefen.android.ocha.domain.interactor.tax.usecase.AddTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxByNameInteractor;

/**
 * Fills the tasks of EditTaxPresenter; both must be set before it loads or saves.
 */
public final class EditTaxPresenterInjector {

    private EditTaxPresenterInjector() {
    }

    public static void setTaxLoader(EditTaxPresenter presenter, TaxByNameInteractor taxLoader) {
        presenter.taxLoader = taxLoader;
    }

    public static void setTaxSaver(EditTaxPresenter presenter, AddTaxInteractor taxSaver) {
        presenter.taxSaver = taxSaver;
    }
}
