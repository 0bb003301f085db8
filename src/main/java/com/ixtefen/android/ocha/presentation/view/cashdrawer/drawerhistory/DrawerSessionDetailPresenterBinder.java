/*
 * Static setters that write the four interactor fields of DrawerSessionDetailPresenter. Those
 * fields are package-private, so this class in the same package can assign them. Each setter must
 * be called before the presenter loads, submits or prints, because those methods use the fields
 * without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerEndSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.GetCashSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.GetCashSessionHistory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.PrintCashDrawerSessionInteractor;

public final class DrawerSessionDetailPresenterBinder {
    public static void setSessionListInteractor(final DrawerSessionDetailPresenter target, final GetCashSessionHistory sessionListInteractor) {
        target.sessionListInteractor = sessionListInteractor;
    }

    public static void setSubmitAmountInteractor(final DrawerSessionDetailPresenter target, final CashDrawerEndSession submitAmountInteractor) {
        target.submitAmountInteractor = submitAmountInteractor;
    }

    public static void setSessionDetailInteractor(final DrawerSessionDetailPresenter target, final GetCashSession sessionDetailInteractor) {
        target.sessionDetailInteractor = sessionDetailInteractor;
    }

    public static void setPrintInteractor(final DrawerSessionDetailPresenter target, final PrintCashDrawerSessionInteractor printInteractor) {
        target.printInteractor = printInteractor;
    }
}
