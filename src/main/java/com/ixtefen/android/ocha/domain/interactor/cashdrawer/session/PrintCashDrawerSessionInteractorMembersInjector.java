/*
 * Assigns the public application field of a PrintCashDrawerSessionInteractor; its factory calls
 * this after construction.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import android.app.Application;

public final class PrintCashDrawerSessionInteractorMembersInjector {
	public static void injectApplication(PrintCashDrawerSessionInteractor instance, Application application) {
		instance.application = application;
	}
	}
