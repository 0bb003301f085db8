/*
 * Reverses the cash side of a voided order by building up to three CashDrawerFlows and passing
 * them to a CashFlowTask in one batch. The three flows are the cash part of the payable amount, a
 * negative flow for successful cash refunds, and a negative flow cancelling the tip total, each
 * linked to the void's order id. The order must be set first. A null order, content or voided
 * record, or a case where no flow qualifies, emits a single null session instead.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodRefundStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRequestInfo;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CashDrawerVoid extends BaseTask<CashDrawerSession> {


    /**
     * setCashFlows changes this task's state, so it is always called right before
     * createObservable.
     */
    private CashFlowTask cashDrawer;
    private Order order;




    protected CashDrawerVoid(CashFlowTask cashDrawer,
                             JobExecutor executor,
                             SchedulerProvider scheduler) {
        super(executor, scheduler);
        this.cashDrawer = cashDrawer;

    }




    public void setOrder(Order order) {
        this.order = order;
    }


    @Override
    protected Observable<CashDrawerSession> createObservable() {

        // A missing order or content emits null rather than an error.
        if ((order == null || order.content == null)) {
            return Observable.just((CashDrawerSession) null);
        }

        // take(1) keeps only the first session the flow task emits.
        return buildObservable().take(1);

    }


    private Observable<CashDrawerSession> buildObservable() {
        // The order is captured when createObservable runs, so a later setOrder call doesn't
        // affect this chain.
        return Observable.just(order).concatMap(new Func1<Order, Observable<CashDrawerSession>>() {

            @Override
            public Observable<CashDrawerSession> call(final Order order) {
                AppLog.logDebug("%s CashDrawer--[Void]-- start ", Thread.currentThread().getName());

                OrderContent content = order.content;

                if (content.voided == null) {
                    AppLog.logDebug(" CashDrawer--[Void]-- no need to add this cash void flow with invalid Voids...");
                    return Observable.just((CashDrawerSession) null);
                }

                OrderRequestInfo voided = content.voided;

                ArrayList<CashDrawerFlow> flows = new ArrayList<>();



                // Starts from the order's payable total and subtracts the moneyToPay of every
                // non-cash method returned by getNonPointMethods, which leaves the cash portion.
                BigDecimal moneyPayable = order.moneyPayable;

                if (content.payments != null) {
                    for (OrderPayment payment : order.content.payments) {
                        List<OrderPaymentMethod> nonPointMethods = payment.getNonPointMethods();
                        if (nonPointMethods != null) {
                            for (OrderPaymentMethod method : nonPointMethods) {
                                // Example: payable 100 paid with card 60 and cash 40 leaves 40, so
                                // a void flow of 40 is added; if the card covered all 100, nothing
                                // is left and no void flow is added.
                                if (method.type != OrderPaymentType.PAY_CASH.id) {
                                    if (method.moneyToPay != null) {
                                        moneyPayable = moneyPayable.subtract(method.moneyToPay);
                                    }
                                }
                            }
                        }


                    }
                }

                // Only a strictly positive remainder produces the void flow, so a zero or negative
                // remainder adds nothing.
                if (moneyPayable.compareTo(BigDecimal.ZERO) > 0) {
                    //代新增一条actual cash 流水
                    CashDrawerFlow flow = new CashDrawerFlow();//Create New
                    flow.type = CashFlowType.DRAWER_ACT_VOID_ORDER.id;
                    flow.drawerSessionId = null;
                    flow.relatedOrderId = voided.orderId;
                    flow.userId = LoginSession.getExpiresAt();
                    flow.amount = String.valueOf(moneyPayable);
                    flow.amountValue = moneyPayable;
                    flow.clientime = TimeUtils.nowSeconds();
                    flows.add(flow);
                }


                // This starts at zero and goes down by each successful cash refund. Example: a
                // successful cash 10, a failed cash 5 and a card 20 give -10.
                BigDecimal needRefund = BigDecimal.ZERO;


                if (content.refunds != null) {
                    for (OrderRefund refund : content.refunds) {
                        if (refund.paymentType == OrderPaymentType.PAY_CASH.id) {

                            if (refund.status == OrderPaymentMethodRefundStatus.STATUS_SUCCEEDED.id) {
                                needRefund = needRefund.subtract(refund.refundedValue);

                            }
                        }
                    }
                }

                // Only a negative total adds a flow; allowNegative is set because its amount is
                // below zero.
                if (needRefund.compareTo(BigDecimal.ZERO) < 0) {
                    CashDrawerFlow flow = new CashDrawerFlow();//Create New
                    flow.type = CashFlowType.DRAWER_ACT_CASH_REFUND.id;
                    flow.drawerSessionId = null;
                    flow.relatedOrderId = voided.orderId;
                    flow.userId = LoginSession.getExpiresAt();
                    // The amount is stored negative, e.g. "-10", and it matches amountValue.
                    flow.amount = String.valueOf(needRefund);
                    flow.amountValue = needRefund;
                    flow.clientime = TimeUtils.nowSeconds();
                    flow.allowNegative = true;//负数flow
                    flows.add(flow);
                }


                // A positive tip total adds a flow carrying the negated total. Example: tips 3.50
                // give an amount of "-3.50".
                BigDecimal tips = content.getTipsTotal();

                if (tips.compareTo(BigDecimal.ZERO) > 0) {//自动Void掉小费
                    CashDrawerFlow flow = new CashDrawerFlow();//Create New
                    flow.type = CashFlowType.DRAWER_ACT_TIPS.id;
                    flow.drawerSessionId = null;
                    flow.relatedOrderId = voided.orderId;
                    flow.userId = LoginSession.getExpiresAt();
                    flow.amount = String.valueOf(tips.negate());
                    flow.amountValue = tips.negate();//负数
                    flow.clientime = TimeUtils.nowSeconds();
                    flow.allowNegative = true;//负数flow
                    flows.add(flow);
                }


                // Flows are passed in a fixed order: void first, then refund, then tips. Whichever
                // of these did not qualify is left out.
                if (flows.isEmpty()) {
                    AppLog.logDebug(" CashDrawer--[Void]-- no need to add this Cash Void flow " +
                            "NULL...%s", voided);
                    return Observable.just((CashDrawerSession) null);
                } else {
                    AppLog.logDebug(" CashDrawer--[Void]-- add this Cash Void flow[%s] ", flows.size());
                    // The presized array is filled in place by toArray and passed to the shared
                    // task, replacing any flows it held before.
                    CashDrawerFlow[] cashDrawerFlows = new CashDrawerFlow[flows.size()];
                    cashDrawer.setCashFlows(flows.toArray(cashDrawerFlows));
                    return cashDrawer.createObservable();
                }


            }


        });
    }


}
