/*
 * Assigns the presenter's package-private interactor field, which must happen before loadReport is
 * called.
 */
package com.ixtefen.android.ocha.presentation.view.report.cancelled;

import com.ixtefen.android.ocha.domain.interactor.stats.usecase.CancelledReportUseCase;

public final class CancelledReportPresenterInjector {
    public static void injectInteractor(CancelledReportPresenter instance, CancelledReportUseCase interactor){
        instance.interactor = interactor;
    }
}
