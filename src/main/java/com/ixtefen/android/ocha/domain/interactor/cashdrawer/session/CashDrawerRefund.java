/*
 * Turns the latest refund on an order into a cash refund flow, hands it to a CashFlowTask and
 * emits the session that task returns. Only the last entry in the refunds list is examined. It
 * must be non-null, paid in cash and have a positive refundedValue; otherwise a single null is
 * emitted. Callers set the order first, and a null order or null content also yields a null
 * session.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.math.BigDecimal;

import rx.Observable;
import rx.functions.Func1;

public class CashDrawerRefund extends BaseTask<CashDrawerSession> {


    /**
     * setCashFlows changes this task's state, so it must be called right before createObservable.
     */
    private CashFlowTask cashDrawer;
    private Order order;




    protected CashDrawerRefund(CashFlowTask cashDrawer,
                               JobExecutor executor, SchedulerProvider scheduler) {
        super(executor, scheduler);
        this.cashDrawer = cashDrawer;

    }




    public void setOrder(Order order) {
        this.order = order;
    }


    @Override
    protected Observable<CashDrawerSession> createObservable() {

        // A missing order or content emits null instead of an error, so callers must handle a null
        // session.
        if ((order == null || order.content == null)) {
            return Observable.just((CashDrawerSession) null);
        }

        // take(1) limits the result to the first session emitted by the flow task.
        return buildObservable().take(1);

    }


    private Observable<CashDrawerSession> buildObservable() {
        // order.content is read when createObservable runs, so a later setOrder call doesn't
        // affect this chain.
        return Observable.just(order.content).concatMap(new Func1<OrderContent, Observable<CashDrawerSession>>() {

            @Override
            public Observable<CashDrawerSession> call(final OrderContent content) {
                AppLog.logDebug("%s CashDrawer--[Refund]-- start ", Thread.currentThread().getName());
                CashDrawerFlow flow = null;
                if (content.refunds == null || content.refunds.size() < 1) {
                    //content have no any refunds
                    AppLog.logDebug(" CashDrawer--[Refund]-- no need to add this cash refund flow with invalid Refunds...");
                    return Observable.just((CashDrawerSession) null);
                }
                // Example: refunds [card 10, cash 5] produce a cash flow of 5, while [cash 5, card
                // 10] produce null, because only the last entry counts.
                OrderRefund refund = content.refunds.get(content.refunds.size() - 1);
                if (refund == null || refund.paymentType != OrderPaymentType.PAY_CASH.id) {
                    //refund not cash
                    AppLog.logDebug(" CashDrawer--[Refund]-- no need to add this invalid cash refund flow...");
                    return Observable.just((CashDrawerSession) null);
                }

                BigDecimal refundValue = refund.refundedValue;
                // A zero or negative refund value leaves flow null, which leads to the null result
                // below.
                if (refundValue.compareTo(BigDecimal.ZERO) > 0) {//Create New
                    flow = new CashDrawerFlow();
                    flow.type = CashFlowType.DRAWER_ACT_CASH_REFUND.id;
                    flow.drawerSessionId = null;
                    // The flow's related order id is taken from the refund's paymentId, and its
                    // note from the refund reason.
                    flow.relatedOrderId = refund.paymentId;
                    flow.userId = LoginSession.getExpiresAt();
                    flow.amount = String.valueOf(refundValue);
                    flow.amountValue = refundValue;
                    flow.note = refund.reason;
                    flow.clientime = TimeUtils.nowSeconds();
                }

                if (flow == null) {
                    AppLog.logDebug(" CashDrawer--[Refund]-- no need to add this Cash refund flow " +
                            "NULL...%s", refund);
                    return Observable.just((CashDrawerSession) null);
                } else {
                    CashDrawerFlow[] cashDrawerFlows = {flow};
                    AppLog.logDebug(" CashDrawer--[Refund]-- add this Cash refund flow[%s] ", cashDrawerFlows.length);
                    // The single-flow array replaces any flows previously set on the shared task.
                    cashDrawer.setCashFlows(cashDrawerFlows);
                    return cashDrawer.createObservable();
                }

            }


        });
    }


}
