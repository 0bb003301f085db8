/*
 * Loads cash drawer sessions through the LoadCashSessions interactor and passes them to the view,
 * which holds the in-progress flag. loadSessions turns the flag on before subscribing, and onNext
 * or onError turns it off. The interactor must be set through DrawerHistoryPresenterInjector
 * before loadSessions runs.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.LoadCashSessions;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.google.gson.Gson;

import java.util.List;

import rx.Subscriber;

public class DrawerHistoryPresenter extends BasePresenter<DrawerHistoryListView> {

    public DrawerHistoryPresenter(DrawerHistoryListView view) {
        super(view);
    }

    Gson gson;

    LoadCashSessions interactor;

    public void loadSessions() {
        // isReady returns the view's in-progress flag, so a call made while a load is running does
        // nothing.
        if (view.isReady())
            return;
        view.setInProgress(true);
        interactor.subscribe(new Subscriber<List<CashDrawerSession>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                AppLog.logException(e);
            }

            @Override
            public void onNext(List<CashDrawerSession> cashDrawerSessions) {
                handleSessions(cashDrawerSessions);
            }

            public void handleSessions(List<CashDrawerSession> sessions) {
                view.setInProgress(false);
                view.showSessionList(sessions);
            }
        });
    }


    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Cancels the interactor as well, since loadSessions subscribes to it directly rather than
        // through the base class.
        interactor.cancel();
    }

}
