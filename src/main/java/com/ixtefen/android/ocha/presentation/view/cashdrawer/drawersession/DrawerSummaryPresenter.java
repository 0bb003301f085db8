/*
 * Loads what the drawer summary screen needs: the current session, the cash balance from the last
 * ended session, and the session's pay-in/pay-out history, and starts a new session with a given
 * starting amount. Each load pushes its result to the view through the
 * CashDrawerSessionHistoryView callbacks. The session load and the starting-cash call use the
 * view's busy flag to skip while another request runs and clear it when done. Loading the session
 * also starts loading the first page of its history when a session comes back.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionLoadTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.GetCashDrawerAmount;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.GetCashSessionHistory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.StartCashDrawerSession;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.List;

public class DrawerSummaryPresenter extends BasePresenter<CashDrawerSessionHistoryView> {

    /**
     * The four interactors are package-private so DrawerSummaryPresenterInjector can set them; all
     * must be set before any method here runs.
     */
    CashSessionLoadTask statusInteractor;
    StartCashDrawerSession startingCashInteractor;
    GetCashSessionHistory payInOutInteractor;
    GetCashDrawerAmount sessionInteractor;

    public DrawerSummaryPresenter(CashDrawerSessionHistoryView view) {
        super(view);
    }

    /**
     * Requests the session and the balance at the same time; the balance load does not touch the
     * busy flag, so it runs even while the session load is busy.
     */
    public void refreshAll() {
        loadDrawerSession();
        loadCashBalance();
    }

    public void loadDrawerSession() {
        // isReady is true while a request runs, so this returns without doing anything instead of
        // starting a second load.
        if (view.isReady()) return;
        view.setInProgress(true);
        // Asks the status interactor to include the latest session in what it loads.
        statusInteractor.setIncludeLatest(true);
        statusInteractor.subscribe(new rx.Subscriber<CashDrawerSession>() {
            @Override
            public void onNext(CashDrawerSession session) {
                onSessionLoaded(session);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setInProgress(false);
                // Network failures offer a dialog whose button asks the view to retry; any other
                // failure only shows a message.
                if (e instanceof NetworkException) {
                    MessageHelper.showDialogWithCallback(view.getContext(),
                            R.string.oc_error_network,
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    view.refresh();
                                }
                            });
                } else {
                    MessageHelper.showDialog(view.getContext(), R.string.oc_label_something_went_wrong);
                }
            }

            // The busy flag is cleared before showSessionResult so that the history load started
            // next is not blocked.
            void onSessionLoaded(CashDrawerSession session) {
                view.setInProgress(false);
                view.showSessionResult(session);
                // A null result still reaches the view, which shows the closed drawer layout, but
                // no history is loaded for it.
                if (session != null) {
                    // load cash history
                    loadPayInOuts(session.clientId, 0, 0);
                }
            }
        });
    }

    public void loadCashBalance() {
        // The balance comes from the last ended session; it fills the starting cash shown while no
        // drawer is open, and failures are only logged.
        sessionInteractor.setFromEndedSession(true);
        sessionInteractor.subscribe(new rx.Subscriber<BigDecimal>() {
            @Override
            public void onNext(BigDecimal amount) {
                onBalanceLoaded(amount);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            void onBalanceLoaded(BigDecimal amount) {
                view.setExpectedCash(amount);
            }
        });
    }

    /**
     * Starts a drawer session with the given starting cash; it is skipped while another request is
     * in progress.
     */
    public void updateStartingCash(BigDecimal amount) {
        if (view.isReady()) return;
        view.setInProgress(true);
        startingCashInteractor.setInitAmount(amount);
        startingCashInteractor.subscribe(new rx.Subscriber<CashDrawerSession>() {
            @Override
            public void onNext(CashDrawerSession session) {
                onUpdated(session);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setInProgress(false);
                if (e instanceof NetworkException) {
                    MessageHelper.showDialogWithCallback(view.getContext(),
                            R.string.oc_error_network,
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    view.refresh();
                                }
                            });
                } else {
                    MessageHelper.showDialog(view.getContext(), R.string.oc_label_something_went_wrong);
                }
            }

            // Success only clears the busy flag; the view is not given the new session here.
            void onUpdated(CashDrawerSession session) {
                view.setInProgress(false);
            }
        });
    }

    /**
     * Loads one page of history for a session; offset 0 tells the view to replace its list and any
     * other offset to append.
     */
    public void loadPayInOuts(final String clientId, final int offset, final int limit) {
        // No busy check is done here, so this runs even when called during another request, and it
        // sets the busy flag for the view's scroll listener.
        view.setInProgress(true);
        payInOutInteractor.setKeyword(clientId);
        // GetCashSessionHistory reads its limit as the first row and its offset as the page size,
        // as DrawerSessionDetailPresenter hands them over
        payInOutInteractor.setOffset(limit);
        payInOutInteractor.setLimit(offset);
        payInOutInteractor.subscribe(new rx.Subscriber<List<CashDrawerFlow>>() {
            @Override
            public void onNext(List<CashDrawerFlow> items) {
                onPayInOutsLoaded(items);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                AppLog.logException(e);
            }

            void onPayInOutsLoaded(List<CashDrawerFlow> items) {
                view.setInProgress(false);
                // Passing the caller's offset back lets showSessionHistory tell a first page from
                // a later one.
                view.showSessionHistory(offset, items);
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        payInOutInteractor.cancel();
        sessionInteractor.cancel();
        statusInteractor.cancel();
        startingCashInteractor.cancel();
    }
}
