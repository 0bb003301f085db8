/*
 * Turns the cash parts of an order's payments into cash drawer flows and hands them to a
 * CashFlowTask to record. setOrder must be called before the task runs, or createObservable emits
 * a single null. Otherwise buildObservable walks every payment and collects a sale flow and a tips
 * flow for each cash method whose amount is positive. It stores the combined array on the
 * CashFlowTask and returns that task's observable, limited to its first item.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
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

public class CashDrawerChargeInteractor extends BaseTask<CashDrawerSession> {
    /**
     * Injected task that is mutated through setCashFlows on each charge, so it holds the flows of
     * the last order processed.
     */
    private CashFlowTask drawerSession;
    private Order order;

    protected CashDrawerChargeInteractor(CashFlowTask drawerSession, JobExecutor jobExecutor, SchedulerProvider postExecutionThread) {
        super(jobExecutor, postExecutionThread);
        this.drawerSession = drawerSession;
    }

    public void setOrder(Order transaction) {
        this.order = transaction;
    }

    @Override
    protected Observable<CashDrawerSession> createObservable() {
        // No order or no content means there is nothing to record; a single null is emitted.
        if ((order == null) || (order.content == null)) {
            return Observable.just((CashDrawerSession) null);
        }
        // Keeps only the first session the CashFlowTask emits.
        return buildObservable().take(1);
    }

    private Observable<CashDrawerSession> buildObservable() {
        return Observable.just(order.content)
                .concatMap(new Func1<OrderContent, Observable<CashDrawerSession>>() {
                    @Override
                    public Observable<CashDrawerSession> call(OrderContent data) {
                        AppLog.logDebug("%s CashDrawer--[Charge]-- start ", Thread.currentThread().getName());
                        // A missing or empty payment list, or a null first payment, ends with a
                        // single null and records nothing.
                        if (data.payments == null || data.payments.size() < 1 ||
                                data.payments.get(0) == null) {
                            AppLog.logDebug("%s CashDrawer--[Charge]-- no need to add this cash recordItemsToPay flow with invalid payments...", Thread.currentThread().getName());
                            return Observable.just((CashDrawerSession) null);
                        }
                        // cashFlows stays null until some payment yields flows, and that result is
                        // taken as is. Each later non-empty result is appended by copying both
                        // arrays into a new one, which keeps payment order. Example: payments
                        // giving 2 and then 1 flows produce a 3-element array with the first
                        // payment's two flows first.
                        CashDrawerFlow[] cashFlows = null;
                        for (OrderPayment payment : data.payments) {
                            if (cashFlows == null) {
                                cashFlows = buildCashFlows(payment);
                            } else {
                                CashDrawerFlow[] tmpFlows = buildCashFlows(payment);
                                if ((tmpFlows != null) && (tmpFlows.length > 0)) {
                                    CashDrawerFlow[] array = new CashDrawerFlow[cashFlows.length + tmpFlows.length];
                                    System.arraycopy(cashFlows, 0, array, 0, cashFlows.length);
                                    System.arraycopy(tmpFlows, 0, array, cashFlows.length, tmpFlows.length);
                                    cashFlows = array;
                                }
                            }
                        }
                        // Reached when no payment had a cash method with a positive sale or tips
                        // amount.
                        if (cashFlows == null || cashFlows.length < 1) {
                            AppLog.logDebug( " CashDrawer--[Charge]-- no need to add this Cash recordItemsToPay with EMPTY flow... ");
                            return Observable.just((CashDrawerSession) null);
                        }
                        AppLog.logDebug(" CashDrawer--[Charge]-- add this Cash recordItemsToPay flow[%s] ", cashFlows.length);
                        // The flows are set on the shared task first, and only then is its
                        // observable built.
                        drawerSession.setCashFlows(cashFlows);
                        return drawerSession.createObservable();
                    }
                });
    }

    /**
     * Returns null, never an empty array, when there are no methods or no cash flows. Only methods
     * whose type equals the PAY_CASH id are used.
     */
    private CashDrawerFlow[] buildCashFlows(OrderPayment data) {
        if (data.methods == null || data.methods.isEmpty()) {
            return null;
        }
        CashDrawerFlow[] cashFlows = null;
        List<CashDrawerFlow> flows = new ArrayList<>();
        for (OrderPaymentMethod method : data.methods) {
            if (method.type != OrderPaymentType.PAY_CASH.id) {
                continue;
            }
            BigDecimal moneyToPay = method.moneyToPay;
            BigDecimal orderTips = method.moneyTips;
            // Example: moneyToPay 100 and tips 0 give one sale flow; tips 5 adds a second,
            // tips-type flow. Both flows carry method.clientId as the related order id.
            CashDrawerFlow cashFlow = buildCashFlow(method.clientId, moneyToPay, CashFlowType.DRAWER_ACT_CASH_SALE.id);
            CashDrawerFlow payOutFlow = buildCashFlow(method.clientId, orderTips, CashFlowType.DRAWER_ACT_TIPS.id);
            if (cashFlow != null) {
                flows.add(cashFlow);
            }
            if (payOutFlow != null) {
                flows.add(payOutFlow);
            }
        }
        if (!flows.isEmpty()) {
            cashFlows = flows.toArray(new CashDrawerFlow[flows.size()]);
        }
        return cashFlows;
    }

    /**
     * amount must not be null, because compareTo would throw. A zero or negative amount gives
     * null, so no flow is built for it.
     */
    private CashDrawerFlow buildCashFlow(String relatedOrderId, BigDecimal amount, int cashFlowType) {
        if (amount.compareTo(BigDecimal.ZERO) <= 0) {
            return null;
        }
        CashDrawerFlow cashDrawerFlow = new CashDrawerFlow();
        cashDrawerFlow.type = cashFlowType;
        // No session id is assigned here. The amount is kept both as a string and as a BigDecimal,
        // and clientime is the current time from TimeUtils.nowSeconds.
        cashDrawerFlow.drawerSessionId = null;
        cashDrawerFlow.relatedOrderId = relatedOrderId;
        cashDrawerFlow.userId = LoginSession.getExpiresAt();
        cashDrawerFlow.amount = String.valueOf(amount);
        cashDrawerFlow.amountValue = amount;
        cashDrawerFlow.clientime = TimeUtils.nowSeconds();
        return cashDrawerFlow;
    }
}
