/*
 * The session id given to loadSession is kept and reused by the flow list and by submitting, so
 * loadSession must run first. Each request shows the loading indicator and hides it in onNext or
 * onError, and errors are logged. Submitting with print chains into printReceipt. printReceipt's
 * finish flag decides whether finishWithResult runs after a successful print or after the user
 * declines a retry.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory;

import android.view.View;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.ClientException;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerEndSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.GetCashSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.GetCashSessionHistory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.PrintCashDrawerSessionInteractor;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.BitmapToPngFunc;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.List;

import rx.Subscriber;

/**
 * Loads a cash drawer session and its flows, submits the closing cash amount, and prints the
 * session receipt for DrawerSessionDetailView.
 */
public class DrawerSessionDetailPresenter extends BasePresenter<DrawerSessionDetailView> {
    /**
     * These four interactors are package-private and filled through
     * DrawerSessionDetailPresenterBinder. None is null-checked, so all must be set before any
     * public method runs.
     */
    GetCashSessionHistory sessionListInteractor;
    CashDrawerEndSession submitAmountInteractor;
    GetCashSession sessionDetailInteractor;
    PrintCashDrawerSessionInteractor printInteractor;
    /**
     * Set only by loadSession. printReceipt takes its own id parameter instead.
     */
    private String sessionId;

    public DrawerSessionDetailPresenter(DrawerSessionDetailView view) {
        super(view);
    }

    public void loadSession(String sessionId) {
        // Stored before the request, so that loadSessions and submitAmountWithPrint work on the
        // same session.
        this.sessionId = sessionId;
        sessionDetailInteractor.setClientId(sessionId);
        view.showLoading(true);
        sessionDetailInteractor.subscribe(new Subscriber<CashDrawerSession>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the spinner is hidden and the error logged, so the view keeps
                // its placeholders and no flow list is requested.
                view.showLoading(false);
                AppLog.logException(e);
            }

            @Override
            public void onNext(CashDrawerSession cashDrawerSession) {
                view.showLoading(false);
                view.showSessionDetail(cashDrawerSession);
                // The flow list is fetched only after the detail arrives. Offset 0 makes the view
                // replace its list rather than append.
                loadSessions(0, 0);
            }
        });
    }

    /**
     * offset is final so the subscriber can pass it back to showSessions, which uses it to choose
     * between replacing and appending.
     */
    public void loadSessions(final int offset, int limit) {
        view.showLoading(true);
        sessionListInteractor.setKeyword(sessionId);
        sessionListInteractor.setLimit(offset);
        sessionListInteractor.setOffset(limit);
        sessionListInteractor.subscribe(new Subscriber<List<CashDrawerFlow>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showLoading(false);
                AppLog.logException(e);
            }

            @Override
            public void onNext(List<CashDrawerFlow> list) {
                {
                    view.showLoading(false);
                    view.showSessions(offset, list);
                }
            }
        });
    }

    public void submitAmount(BigDecimal actualCash) {
        // Without printing, success leads straight to finishWithResult.
        submitAmountWithPrint(actualCash, false, false);
    }

    /**
     * showRecordDelivery only matters when print is true, since it is used solely in the call to
     * printReceipt.
     */
    public void submitAmountWithPrint(BigDecimal actualCash, final boolean print, final boolean showRecordDelivery) {
        submitAmountInteractor.setSessionId(sessionId);
        submitAmountInteractor.setActualCash(actualCash);
        view.showLoading(true);
        submitAmountInteractor.subscribe(new Subscriber<CashDrawerSession>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showLoading(false);
                AppLog.logException(e);
            }

            @Override
            public void onNext(CashDrawerSession session) {
                {
                    view.showLoading(false);
                    if (print) {
                        // finish is true here, so the screen closes after the print succeeds or
                        // when the user picks the popup's non-retry action.
                        printReceipt(sessionId, showRecordDelivery, true);
                    } else {
                        view.finishWithResult();
                    }
                }
            }
        });
    }

    /**
     * Uses the id passed in rather than the stored one, so the action-bar reprint works with the
     * activity's own id.
     */
    public void printReceipt(final String sessionId, final boolean showRecordDelivery, final boolean finish) {
        view.showLoading(true);
        printInteractor.cashDrawerSessionId = sessionId;
        printInteractor.transformer = new BitmapToPngFunc();
        printInteractor.setShowRecordDelivery(showRecordDelivery);
        printInteractor.subscribe(new Subscriber<PrinterEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showLoading(false);
                AppLog.logException(e);

                if (e instanceof ClientException) {
                    ClientException clientException = (ClientException) e;
                    // Error code 9001 is shown with the oc_error_cash_drawer_pay_in_out_limit
                    // string, and the method returns before the retry popup. Nothing closes the
                    // screen in this case, even when finish is true.
                    if (clientException.getErrorCode() == 9001) {
                        MessageHelper.showError(new ClientException(clientException.getErrorCode(),OchaApp.getInstance().getString(R.string.oc_error_cash_drawer_pay_in_out_limit)));
                        return;
                    }
                }

                // Other errors offer two actions. Retry calls printReceipt again with the same
                // arguments; the other action finishes the screen only when finish is true.
                MessageHelper.showPrintingErrorPopup(view.getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        printReceipt(sessionId, showRecordDelivery, finish);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finish) {
                            view.finishWithResult();
                        }
                    }
                });
            }

            @Override
            public void onNext(PrinterEvent event) {
                view.showLoading(false);
                // A null event, or any state other than PRINT_SUCCEED, counts as a failed print
                // and gets the same retry popup.
                if (event == null || event.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    MessageHelper.showPrintingErrorPopup(view.getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            printReceipt(sessionId, showRecordDelivery, finish);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finish) {
                                view.finishWithResult();
                            }
                        }
                    });
                } else {
                    if (finish) {
                        view.finishWithResult();
                    }
                }
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        // After the base cleanup, each interactor's pending work is cancelled.
        super.unsubscribeAll();
        sessionListInteractor.cancel();
        sessionListInteractor.cancel();
        submitAmountInteractor.cancel();
        printInteractor.cancel();
        sessionDetailInteractor.cancel();
    }
}
