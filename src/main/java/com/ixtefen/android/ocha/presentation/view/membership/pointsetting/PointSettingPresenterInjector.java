package com.ixtefen.android.ocha.presentation.view.membership.pointsetting;

import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryItemsInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.SearchMenuItemsTask;

/**
 * Sets the task fields of PointSettingPresenter.
 */
public final class PointSettingPresenterInjector {

    public static void setLoadPointSettingTask(PointSettingPresenter presenter, CategoryItemsInteractor task) {
        presenter.loadPointSettingTask = task;
    }

    public static void setPointRuleTask(PointSettingPresenter presenter, SearchMenuItemsTask task) {
        presenter.pointRuleTask = task;
    }
}
