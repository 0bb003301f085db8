package com.ixtefen.android.ocha.presentation.view.report.tab2;

import com.ixtefen.android.ocha.domain.interactor.stats.usecase.TransactionReportUseCase;

public final class Tab2PresenterInjector {

    public static void setReportInteractor(Tab2Presenter instance, TransactionReportUseCase reportInteractor) {
        instance.reportInteractor = reportInteractor;
    }
}
