package com.ixtefen.android.ocha.presentation.view.report.tab2;

import com.ixtefen.android.ocha.domain.interactor.stats.usecase.TransactionReportUseCase;

public final class ReportTabPresenterInjector {

    public static void setReportInteractor(ReportTabPresenter instance, TransactionReportUseCase reportInteractor) {
        instance.reportInteractor = reportInteractor;
    }
}
