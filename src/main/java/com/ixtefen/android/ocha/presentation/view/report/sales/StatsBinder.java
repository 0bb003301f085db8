package com.ixtefen.android.ocha.presentation.view.report.sales;

import com.ixtefen.android.ocha.domain.interactor.config.task.LoadDeliveryProviderTask;
import com.ixtefen.android.ocha.domain.interactor.stats.usecase.ReportUseCase;

public final class StatsBinder {
    /**
     * Injects the report use case straight into the presenter field; it must be set before the
     * presenter is used.
     */
    public static void setDataSource(SalesReportPresenter view, ReportUseCase obj) {
        view.mGetReportByTypeTask = obj;
    }

    public static void setFilter(SalesReportPresenter view, LoadDeliveryProviderTask obj) {
        view.mLoadDeliveryProviderTask = obj;
    }
}
