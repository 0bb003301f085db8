package com.ixtefen.android.ocha.presentation.view.category;

import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryQueryInteractor;

/**
 * Fills the task of CategoryListPresenter before it loads.
 */
public final class CategoryListPresenterInjector {

    private CategoryListPresenterInjector() {
    }

    public static void setLoadTask(CategoryListPresenter presenter, CategoryQueryInteractor loadTask) {
        presenter.loadTask = loadTask;
    }
}
