/*
 * Sets the presenter's public report use case from outside; loadReport and unsubscribeAll both
 * rely on it being set first.
 */
package com.ixtefen.android.ocha.presentation.view.report.tab;

import com.ixtefen.android.ocha.domain.interactor.stats.usecase.ShopReportUseCase;

public final class ShopReportPresenterInjector {
    public static void injectReportTask(ShopReportPresenter shopReportPresenter, ShopReportUseCase shopReportUseCase)
    {
        shopReportPresenter.reportTask = shopReportUseCase;
    }
}
