package com.ixtefen.android.ocha.presentation.view.discount;

import com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountListInteractor;
import com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountLoader;

/**
 * Fills the tasks of DiscountPresenter; both must be set before it loads or saves.
 */
public final class DiscountPresenterInjector {

    private DiscountPresenterInjector() {
    }

    public static void setLoadTask(DiscountPresenter presenter, DiscountLoader loadTask) {
        presenter.loadTask = loadTask;
    }

    public static void setSaveTask(DiscountPresenter presenter, DiscountListInteractor saveTask) {
        presenter.saveTask = saveTask;
    }
}
