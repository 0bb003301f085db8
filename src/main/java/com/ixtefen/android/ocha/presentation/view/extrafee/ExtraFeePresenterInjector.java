package com.ixtefen.android.ocha.presentation.view.extrafee;

import com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeGridSyncInteractor;
import com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeListInteractor;

/**
 * Fills the tasks of ExtraFeePresenter; both must be set before it loads or saves.
 */
public final class ExtraFeePresenterInjector {

    private ExtraFeePresenterInjector() {
    }

    public static void setLoadExtraFeesTask(ExtraFeePresenter presenter, ExtraFeeListInteractor loadTask) {
        presenter.loadTask = loadTask;
    }

    public static void setSaveExtraFeeTask(ExtraFeePresenter presenter, ExtraFeeGridSyncInteractor saveTask) {
        presenter.saveTask = saveTask;
    }
}
