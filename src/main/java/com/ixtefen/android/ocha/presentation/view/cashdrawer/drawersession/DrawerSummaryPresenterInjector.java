/*
 * Sets each of the summary presenter's four package-private interactor fields from outside the
 * class; every one must be set before the presenter loads anything, since each method dereferences
 * them.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionLoadTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.GetCashDrawerAmount;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.GetCashSessionHistory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.StartCashDrawerSession;

public final class DrawerSummaryPresenterInjector {
    
	/**
	 * Supplies the interactor that loadDrawerSession uses to load the current session.
	 */
	public static void injectStatusInteractor(final DrawerSummaryPresenter presenter, final CashSessionLoadTask interactor) {
        presenter.statusInteractor = interactor;
	}

    /**
     * Supplies the interactor that updateStartingCash uses to start a session.
     */
    public static void injectStartingCashInteractor(final DrawerSummaryPresenter presenter, final StartCashDrawerSession interactor) {
        presenter.startingCashInteractor = interactor;
    }

    /**
     * Supplies the interactor that loadCashBalance uses for the ended-session balance.
     */
    public static void injectSessionInteractor(final DrawerSummaryPresenter presenter, final GetCashDrawerAmount interactor) {
        presenter.sessionInteractor = interactor;
    }

    /**
     * Supplies the interactor that loadPayInOuts uses for paged history.
     */
    public static void injectPayInOutInteractor(final DrawerSummaryPresenter presenter, final GetCashSessionHistory interactor) {
        presenter.payInOutInteractor = interactor;
    }
}
