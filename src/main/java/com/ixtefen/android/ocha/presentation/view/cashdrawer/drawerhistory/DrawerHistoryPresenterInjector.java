/*
 * Sets the presenter's package-private fields from outside its class; setInteractor must run
 * before loadSessions, which calls the interactor without a null check.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.LoadCashSessions;
import com.google.gson.Gson;

public final class DrawerHistoryPresenterInjector {

    public static void setInteractor(DrawerHistoryPresenter target, LoadCashSessions interactor) {
        target.interactor = interactor;
    }

    public static void setGson(DrawerHistoryPresenter target, Gson gson) {
        target.gson = gson;
    }
}
