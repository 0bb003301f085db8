/*
 * Drives the end of a cash drawer session: it optionally sets the counted amount, runs the
 * end-session interactor, resets the stored session id, and then either closes the view or prints
 * the session report with a retry option. Three interactors are injected into package-visible
 * fields before use. Loading is switched on before each request and switched off in each result
 * and error handler. Printing starts only after the session has ended, so a print failure offers
 * reprint or close but never reverses the end.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import android.view.View;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.ClientException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerOpenCheck;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.EndCashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.PrintCashDrawerSessionInteractor;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.BitmapToPngFunc;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class EndDrawerSessionPresenter extends BasePresenter<EndDrawerSessionView> {
    EndCashDrawerSession cashCountInteractor;

    CashDrawerOpenCheck sessionStorageInteractor;

    PrintCashDrawerSessionInteractor printInteractor;

    public EndDrawerSessionPresenter(EndDrawerSessionView view) {
        super(view);
    }

    /**
     * Sets the amount on the shared interactor before subscribing, so the count travels with the
     * end request.
     */
    public void submitCashCountAndEnd(BigDecimal finalCashCount, boolean withPrint, boolean showRecordDelivery) {
        cashCountInteractor.setAmount(finalCashCount);
        endSession(withPrint, showRecordDelivery);
    }

    public void endSession(final boolean withPrint, final boolean showRecordDelivery) {
        view.setLoading(true);
        cashCountInteractor.subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);

                // Network failures show their own mapped message; every other error shows a
                // generic one, and the screen stays open for another try.
                if (e instanceof NetworkException) {
                    MessageHelper.showDialog(view.getContext(), ErrorMessages.getErrorMessage(e));
                } else {
                    MessageHelper.showDialog(view.getContext(), R.string.oc_label_something_went_wrong);
                }
            }

            private void handleResult(CashDrawerSession cashDrawerSession) {
                view.setLoading(false);
                // After a successful end, the stored session id is reset to 0 and saved.
                sessionStorageInteractor.setSessionId(0L);
                sessionStorageInteractor.execute();

                if (withPrint) {
                    // The report is looked up by the ended session's clientId.
                    printAndEndSession(cashDrawerSession.clientId, showRecordDelivery);
                } else {
                    view.closeScreen();
                }
            }

            @Override
            public void onNext(Object o) {
                // Emitted items are cast to CashDrawerSession; any other type would throw
                // ClassCastException here.
                handleResult((CashDrawerSession) o);
            }
        });

    }

    /**
     * Sets the print interactor's session id, a bitmap-to-PNG transformer and the delivery flag,
     * then subscribes. Each call sets all three again, so a retry reuses the same arguments.
     */
    public void printAndEndSession(final String sessionId, final boolean showRecordDelivery) {
        view.setLoading(true);
        printInteractor.cashDrawerSessionId = sessionId;
        printInteractor.transformer = new BitmapToPngFunc();
        printInteractor.setShowRecordDelivery(showRecordDelivery);
        printInteractor.subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.setLoading(false);
                AppLog.logException(e);
                // 9001: pay-in / pay-out limit reached
                if (e instanceof ClientException && ((ClientException) e).getErrorCode() == 9001) {
                    // The error is rethrown as a new ClientException with the same code and a
                    // localized message, and the screen closes without offering a retry.
                    MessageHelper.showError(new ClientException(((ClientException) e).getErrorCode(), OchaApp.getInstance().getString(R.string.oc_error_cash_drawer_pay_in_out_limit)));
                    view.closeScreen();
                    return;
                }
                // Other failures offer a retry, which calls this method again with the same
                // arguments, or a close.
                MessageHelper.showPrintingErrorPopup(view.getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        printAndEndSession(sessionId, showRecordDelivery);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.closeScreen();
                    }
                });
            }

            private void handleResult(PrinterEvent printerEvent) {
                view.setLoading(false);
                // Only a non-null event in PRINT_SUCCEED closes the screen; a null event or any
                // other state shows the same retry-or-close popup as an error.
                if (printerEvent != null && printerEvent.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    view.closeScreen();
                } else {
                    MessageHelper.showPrintingErrorPopup(view.getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            printAndEndSession(sessionId, showRecordDelivery);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            view.closeScreen();
                        }
                    });
                }
            }

            @Override
            public void onNext(Object o) {
                handleResult((PrinterEvent) o);
            }
        });
    }

    /**
     * Stores the current time plus 12 hours (43,200,000 ms) through the same setSessionId call
     * that endSession uses with 0, then saves it.
     */
    public void extendSessionExpiry() {
        sessionStorageInteractor.setSessionId(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(12));
        sessionStorageInteractor.execute();
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        cashCountInteractor.cancel();
        sessionStorageInteractor.cancel();
        printInteractor.cancel();
    }
}
