/*
 * Sets the pay-in/pay-out presenter's interactor from outside the class, which must happen before
 * the presenter is used.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerPayInOut;

public final class DrawerPayInOutPresenterInjector {
    
	public static void injectInteractor(final DrawerPayInOutPresenter presenter, final CashDrawerPayInOut interactor) {
        presenter.interactor = interactor;
	}
}
