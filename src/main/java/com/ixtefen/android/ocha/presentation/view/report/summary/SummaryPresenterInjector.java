/*
 * Sets the presenter's package-private report use case from outside the class; this has to happen
 * before the presenter loads or unsubscribes.
 */
package com.ixtefen.android.ocha.presentation.view.report.summary;

import com.ixtefen.android.ocha.domain.interactor.stats.usecase.SalesReportUseCase;

public final class SummaryPresenterInjector {
    public static void injectReportTask(SummaryPresenter presenter, SalesReportUseCase reportTask)
    {
        presenter.reportTask = reportTask;
    }
}
