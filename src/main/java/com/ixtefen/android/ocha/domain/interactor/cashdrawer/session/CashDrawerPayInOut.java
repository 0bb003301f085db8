/*
 * Records a single cash pay-in or pay-out as one CashDrawerFlow through a CashFlowTask, then tries
 * to connect the first printer from the printer data store and emits the session that the flow
 * step produced. Callers set the amount, note and direction first; a null amount emits one null
 * and does no other work. A zero or negative amount skips the flow but still goes through the
 * printer step, carrying a null session. Printer errors, or no printer at all, never fail the
 * stream: the session is emitted anyway, and only the first result is kept.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.math.BigDecimal;

import rx.Observable;
import rx.functions.Func1;

/**
 * Cash PayIn/PayOut, connects the default printer after the flow is added
 */
public class CashDrawerPayInOut extends BaseTask<CashDrawerSession> {


    /**
     * This task's state is changed through setCashFlows before each run, so setCashFlows must
     * always come before createObservable.
     */
    private CashFlowTask cashDrawer;
    private PrintingService printer;
    private PrinterDataStore printDataProvider;

    private BigDecimal amount;//only amounts greater than 0 are recorded
    private String note;
    /**
     * Starts as pay-in, so the flow type is DRAWER_ACT_PAY_IN unless setPayOut is called.
     */
    private boolean payIn = true;


    protected CashDrawerPayInOut(CashFlowTask cashDrawer,
                                 PrintingService printer,
                                 PrinterDataStore printDataProvider,
                                 JobExecutor executor, SchedulerProvider scheduler) {
        super(executor, scheduler);
        this.cashDrawer = cashDrawer;

        this.printer = printer;
        this.printDataProvider = printDataProvider;
    }


    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPayIn() {
        payIn = true;
    }

    public void setPayOut() {
        payIn = false;
    }


    @Override
    protected Observable<CashDrawerSession> createObservable() {

        // Only a null amount short-circuits here; other non-positive values are filtered inside
        // the chain instead.
        if (amount == null) {
            return Observable.just((CashDrawerSession) null);
        }


        // take(1) keeps only the first session and unsubscribes from the printer and flow work
        // after it.
        return createPayInOutObservable(amount, note, payIn).take(1);
    }

    private Observable<CashDrawerSession> createPayInOutObservable(final BigDecimal amount, final String note, final boolean payIn) {
        // amount, note and payIn are copied as final arguments when createObservable runs, so
        // setter calls made afterwards don't change this chain.
        return Observable.just(amount).concatMap(new Func1<BigDecimal, Observable<CashDrawerSession>>() {
            @Override
            public Observable<CashDrawerSession> call(final BigDecimal flowAmount) {
                AppLog.logInfo("%s CashDrawer--[PayInOut]-- start ", Thread.currentThread().getName());

                CashDrawerFlow flow = null;

                // Example: 20.00 builds a flow with amount "20.00", while 0 or -5 leaves flow null
                // and logs that nothing is added.
                if (flowAmount.compareTo(BigDecimal.ZERO) > 0) {

                    flow = new CashDrawerFlow();//Create New
                    if (payIn) {
                        flow.type = CashFlowType.DRAWER_ACT_PAY_IN.id;
                    } else {
                        flow.type = CashFlowType.DRAWER_ACT_PAY_OUT.id;
                    }
                    // The flow is given no session id and an empty related order id.
                    flow.drawerSessionId = null;
                    flow.relatedOrderId = "";
                    // userId takes the value returned by LoginSession.getExpiresAt().
                    flow.userId = LoginSession.getExpiresAt();

                    flow.amount = String.valueOf(flowAmount);
                    flow.amountValue = flowAmount;
                    // The client time is taken in seconds when the amount is emitted, not when the
                    // setters were called.
                    flow.clientime = TimeUtils.nowSeconds();
                    flow.note = note;
                }

                if (flow == null) {
                    AppLog.logInfo(" CashDrawer--[PayInOut]-- no need to add this Cash PayInOut flow " +
                            "NULL...a: %s r: %s b: %s", amount, note, payIn);
                    return Observable.just((CashDrawerSession) null);
                } else {
                    CashDrawerFlow[] cashDrawerFlows = {flow};
                    AppLog.logInfo(" CashDrawer--[PayInOut]-- add this Cash PayInOut flow[%s] ", cashDrawerFlows.length);
                    // The one-element array replaces whatever flows the shared task held before.
                    cashDrawer.setCashFlows(cashDrawerFlows);
                    return cashDrawer.createObservable();
                }

            }


        }).switchMap(new Func1<CashDrawerSession, Observable<CashDrawerSession>>() {
            @Override
            public Observable<CashDrawerSession> call(final CashDrawerSession session) {


                // Only the first PrinterConnection is used, and only the first PrinterEvent from
                // connecting it; that event is swapped back for the session.
                return printDataProvider.loadPrinters().take(1).concatMap(new Func1<PrinterConnection, Observable<CashDrawerSession>>() {
                    @Override
                    public Observable<CashDrawerSession> call(PrinterConnection defaultPrinter) {
                        return printer.connectPrinter(defaultPrinter).take(1).map(new Func1<PrinterEvent, CashDrawerSession>() {
                            @Override
                            public CashDrawerSession call(PrinterEvent printerEvent) {
                                return session;
                            }
                        });
                    }
                }).onErrorReturn(new Func1<Throwable, CashDrawerSession>() {
                    @Override
                    public CashDrawerSession call(Throwable throwable) {
                        // An error from either loading or connecting still yields the session, and
                        // defaultIfEmpty covers a printer list or connection that completes
                        // without emitting.
                        return session;
                    }
                }).defaultIfEmpty(session);

            }
        });
    }
}
