/*
 * Applies a batch of cash flows to a session and saves them together. setCashFlows stores the
 * array in sessionData, and createObservable checks it before handing off to the base interactor.
 * applySession receives the session and the flows. It refills the session's totals, validates and
 * sums each flow by type, and adds the sums to the session. It then rebuilds the cash total and
 * string fields, saves the session with the accepted flows, and emits the updated session. Flows
 * are mutated in place: amount, session id and time.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerConverter;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.RoundingUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Adds {@link CashDrawerFlow} items to a {@link CashDrawerSession}, updates the session totals and saves both.
 */
public class CashFlowTask extends CashDrawerBaseInteractor<CashDrawerFlow[]> {

    /**
     * All dependencies go straight to the base interactor, which owns the repository and event
     * bus.
     */
    protected CashFlowTask(EventBus eventBus,
                           CashDrawerRepository cashDrawerDataStore,
                           ShopSettingDataStore shopSettingDataStore,
                           JobExecutor executor, SchedulerProvider scheduler) {
        super(eventBus, cashDrawerDataStore, shopSettingDataStore, executor, scheduler);
    }


    /**
     * Must be called before the task runs. The array reference itself is kept, so changes made to
     * it later are seen by the task.
     */
    public void setCashFlows(CashDrawerFlow[] flows) {
        this.sessionData = flows;
    }

    @Override
    protected Observable<CashDrawerSession> createObservable() {
        // A null or empty batch emits one null session instead of an error, so subscribers must
        // accept null; the base path and any save are skipped.
        if (sessionData == null || sessionData.length < 1) {
            AppLog.logDebug("ERROR!! No need to handle EMPTY Cash FLow !!");
            return Observable.just((CashDrawerSession)null);
        }
        return super.createObservable();
    }

    @Override
    protected Observable<CashDrawerSession> applySession(CashDrawerSession session, final CashDrawerFlow[] flows) {
        return Observable.just(session)
                .concatMap(new Func1<CashDrawerSession, Observable<? extends CashDrawerSession>>() {
                    @Override
                    public Observable<? extends CashDrawerSession> call(CashDrawerSession obj) {
                        final CashDrawerSession current = obj;

                        // A failure while refilling the totals becomes an Observable error, so no
                        // flow is counted and nothing is saved.
                        Exception errorValidate = validateSession(current);
                        if (errorValidate != null) {
                            return Observable.error( errorValidate);
                        }
                        // The batch sums start at zero, rounded to six decimal places.
                        BigDecimal salesTotalValue = RoundingUtils.roundToSixPlaces(BigDecimal.ZERO);
                        BigDecimal refundTotalValue = RoundingUtils.roundToSixPlaces(BigDecimal.ZERO);
                        BigDecimal payInOutTotalValue = RoundingUtils.roundToSixPlaces(BigDecimal.ZERO);
                        BigDecimal tipsTotalValue = RoundingUtils.roundToSixPlaces(BigDecimal.ZERO);


                        // Only flows accepted by prepareFlow are collected here, and only these
                        // are saved with the session.
                        final List<CashDrawerFlow> notifyList = new ArrayList<>();
                        for (CashDrawerFlow flow : flows) {
                            // A rejected flow is neither counted nor saved.
                            boolean success = prepareFlow(current, flow);
                            if(!success){
                                continue;
                            }
                            // prepareFlow has already made amounts non-negative unless
                            // allowNegative is set, so the type decides the sign. Example: cash
                            // sale 100, pay out 20 and void 30 give sales +70 and payInOut -20.
                            CashFlowType flowType = CashFlowType.convert(flow.type);
                            switch (flowType) {
                                case DRAWER_ACT_CASH_SALE:
                                    salesTotalValue = salesTotalValue.add(flow.amountValue);
                                    break;
                                case DRAWER_ACT_TIPS:
                                    tipsTotalValue = tipsTotalValue.add(flow.amountValue);
                                    break;
                                case DRAWER_ACT_PAY_IN:
                                    payInOutTotalValue = payInOutTotalValue.add(flow.amountValue);
                                    AppLog.logInfo("[CashDrawer]"+" CashFlowTask start to add payIn %s with amount %s to db ",flow.clientId,flow.amountValue);
                                    break;
                                case DRAWER_ACT_PAY_OUT:
                                    payInOutTotalValue = payInOutTotalValue.subtract(flow.amountValue);
                                    AppLog.logInfo("[CashDrawer]"+" CashFlowTask start to add payOut %s with  amount %s to db ",flow.clientId, flow.amountValue);
                                    break;
                                case DRAWER_ACT_CASH_REFUND:
                                    refundTotalValue = refundTotalValue.add(flow.amountValue);
                                    break;
                                case DRAWER_ACT_VOID_ORDER:
                                    salesTotalValue = salesTotalValue.subtract(flow.amountValue);
                                    break;
                                // Unknown or NA types are still added to notifyList and saved, but
                                // they add nothing to any total.
                                case DRAWER_ACT_NA:
                                default:
                                    AppLog.logDebug("Can't deal  with Invalid FLow Type : %s ", flow);
                                    break;
                            }
                            notifyList.add(flow);
                        }

                        //update the session totals
                        current.salesValue = current.salesValue.add(salesTotalValue);
                        // The session totals are read here, so they must be filled, which
                        // validateSession has just done.
                        current.refundValue = current.refundValue.add(refundTotalValue);
                        current.payInOutValue = current.payInOutValue.add(payInOutTotalValue);
                        current.tipsValue = current.tipsValue.add(tipsTotalValue);

                        //need update the total cash
                        current.cashTotal = current.startCashValue.add(current.salesValue).subtract(current.refundValue).add(current.payInOutValue).add(current.tipsValue);

                        // Example of the total above: start 500, sales 70, refund 10, payInOut -20
                        // and tips 5 give 545, which becomes actualCash.
                        current.actualCash = String.valueOf(current.cashTotal);
                        current.sales = String.valueOf(current.salesValue);
                        current.refund = String.valueOf(current.refundValue);
                        current.payInOut = String.valueOf(current.payInOutValue);
                        current.tips = String.valueOf(current.tipsValue);
                        // The summary holds only this batch's sums, not the session's running
                        // totals, and is used for the log after the save.
                        final String flowSummary = "[s:" + salesTotalValue + "| r:" + refundTotalValue + "| p:" + payInOutTotalValue + "| t:" + tipsTotalValue + "]";

                        // The log runs only when the batch's net pay in and pay out is nonzero,
                        // but it shows the session's running payInOut value.
                        if (payInOutTotalValue.compareTo(BigDecimal.ZERO) != 0) {
                            AppLog.logInfo("[CashDrawer]"+" CashFlowTask start to add session %s has payInOutAmount %s to db ",current.clientId, current.payInOutValue);
                        }
                        // The Boolean from the repository is not inspected; once the save emits,
                        // the mutated session is emitted in its place.
                        return cashDrawerDataStore.saveSessionWithFlows(current, notifyList) //save the session and its flows to the database
                                .map(new Func1<Object, CashDrawerSession>() {
                                      @Override public CashDrawerSession call(Object o) {
                                          AppLog.logInfo("[CashDrawer]"+" CashFlowTask after success add cash flow[%s]! ",flowSummary);
                                          return current;
                                      }
                                  }
                                );


                    }
                });
    }

    /**
     * Returns the exception instead of throwing it, so applySession can pass it on as an
     * Observable error.
     */
    private Exception validateSession(CashDrawerSession current) {
        try {
            CashDrawerConverter.fillSessionTotals(current);
        } catch (Exception ex) {
            return ex;
        }
        return null;
    }

    /**
     * Returns false for a null flow or an empty amount. amount is parsed with scaleAmount only
     * when amountValue is not already set, and a null parse result rejects the flow. Without
     * allowNegative the value is made absolute, for example -15.5 becomes 15.5. The flow is then
     * tied to the session and given a client time.
     */
    private boolean prepareFlow(CashDrawerSession current, CashDrawerFlow flow) {
        if(flow == null || StringUtils.isEmpty(flow.amount)){
            AppLog.logDebug("Can't proceed with invalid CashFlow Amount :"+"%s", flow);
            return false;
        }
        if( flow.amountValue == null){
            flow.amountValue = scaleAmount(flow.amount, null);
            if (flow.amountValue == null) {
                AppLog.logDebug("Can't proceed with invalid CashFlow Amount :"+"%s", flow);
                return false;
            }
        }
        if(!flow.allowNegative){
            flow.amountValue = flow.amountValue.abs();
        }
        // Any session id the caller set is overwritten with the session's client id.
        flow.drawerSessionId = current.clientId;
        // A zero time counts as unset and is replaced with the current time.
        if( flow.clientime == 0){
            flow.clientime = TimeUtils.currentTime();
        }
        return true;
    }
}
