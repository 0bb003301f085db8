/*
 * Static setters that write a report use case and a delivery-provider loader straight into a
 * SalesReportPresenter's fields, so the presenter can be wired from outside its own code.
 */
package com.ixtefen.android.ocha.presentation.view.report.sales;

import com.ixtefen.android.ocha.domain.interactor.config.task.LoadDeliveryProviderTask;
import com.ixtefen.android.ocha.domain.interactor.stats.usecase.ReportUseCase;

public final class SalesReportPresenterInjector {
    public static void setDataSource(SalesReportPresenter presenter, ReportUseCase task) {
        presenter.mGetReportByTypeTask = task;
    }

    public static void setFilter(SalesReportPresenter presenter, LoadDeliveryProviderTask task) {
        presenter.mLoadDeliveryProviderTask = task;
    }
}
