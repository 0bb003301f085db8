/*
 * Static setters that hand the end-session, session-storage and print interactors to an
 * EndDrawerSessionPresenter by writing its package-visible fields. All three must be set before
 * the presenter's request methods or unsubscribeAll run, since those use the fields without null
 * checks.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerOpenCheck;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.EndCashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.PrintCashDrawerSessionInteractor;

public final class EndDrawerSessionInjector {
    public static void injectCashCountInteractor(EndDrawerSessionPresenter presenter, EndCashDrawerSession cashCountInteractor) {
        presenter.cashCountInteractor = cashCountInteractor;
    }

    public static void injectSessionStorageInteractor(EndDrawerSessionPresenter presenter, CashDrawerOpenCheck sessionStorageInteractor) {
        presenter.sessionStorageInteractor = sessionStorageInteractor;
    }

    public static void injectPrintInteractor(EndDrawerSessionPresenter presenter, PrintCashDrawerSessionInteractor printInteractor) {
        presenter.printInteractor = printInteractor;
    }
}
