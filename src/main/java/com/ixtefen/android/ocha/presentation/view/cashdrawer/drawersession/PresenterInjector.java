/*
 * Static setters that assign the manager and the two interactors into a DrawerSessionPresenter's
 * package-private fields from code in this package. All three must be set before the presenter's
 * session methods run, because those methods call them without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerOpenCheck;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.StartCashDrawerSession;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public final class PresenterInjector<V extends BaseView> {

    public static <V extends BaseView> void setSessionManager(
        DrawerSessionPresenter<V> presenter,
        CashDrawerManager sessionManager) {
        // A null manager here leaves the presenter in the same state that unsubscribeAll leaves it
        // in.
        presenter.sessionManager = sessionManager;
    }

    public static <V extends BaseView> void setPayInOutInteractor(
        DrawerSessionPresenter<V> presenter,
        StartCashDrawerSession payInOutInteractor) {
        presenter.payInOutInteractor = payInOutInteractor;
    }

    public static <V extends BaseView> void setReminderInteractor(
        DrawerSessionPresenter<V> presenter,
        CashDrawerOpenCheck reminderInteractor) {
        presenter.reminderInteractor = reminderInteractor;
    }
}
