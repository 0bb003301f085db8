/*
 * Static helpers that turn the string amounts on cash-drawer sessions and flows into BigDecimal
 * values rounded to six places, and derive a session's expected cash. Each helper fills a numeric
 * field only while it is still null, so values already present are kept and repeat calls do not
 * re-parse.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.RoundingUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.math.BigDecimal;

public class CashDrawerConverter {
    public static CashDrawerSession fillSessionTotals(CashDrawerSession session) throws Exception {
        if (session == null) {
            AppLog.logDebug(Thread.currentThread().getName() + "CashDrawer is ON, but failed to found current CashDrawer Session!! ");
            throw new RuntimeException("Can't convert with Invalid current CashDrawerSession! ");
        }

        // At least one form of the opening amount must exist, or the expected cash cannot be
        // computed.
        if (session.startCashValue == null && StringUtils.isBlank(session.startCash) ) {
            throw new RuntimeException("Can't convert CashFlow with current CashDrawerSession Due to Initial Amount is Invalid! ");
        }

        if (session.startCashValue == null ) {
            session.startCashValue = parseAmount(session.startCash, null);
        }

        if (session.cashTotal == null ) {
            session.cashTotal = parseAmount(session.actualCash, null);
        }

        if (session.salesValue == null ) {
            session.salesValue = parseAmount(session.sales, null);
        }

        if (session.deliveryValue == null ) {
            session.deliveryValue = parseAmount(session.deliverySales, null);
        }

        if (session.refundValue == null ) {
            session.refundValue = parseAmount(session.refund, null);
        }

        if (session.tipsValue == null ) {
            session.tipsValue = parseAmount(session.tips, null);
        }

        if (session.payInOutValue == null ) {
            session.payInOutValue = parseAmount(session.payInOut, null);
        }

        // Expected cash is start + sales + delivery + tips + pay-in/out − refund. For example, 100
        // + 50 + 0 + 5 + (−10) − 20 = 125. The parsed cash total is not part of this sum.
        session.expectedCashValue = session.startCashValue.add(session.salesValue).add(session.deliveryValue).add(session.tipsValue).add(session.payInOutValue).subtract(session.refundValue);
        session.expectedCashValue = RoundingUtils.roundToSixPlaces(session.expectedCashValue);
        return session;
    }

    public static CashDrawerFlow fillCashFlowAmount(CashDrawerFlow flow){
        // A null flow, or one with a blank amount, is returned as is with amountValue untouched.
        if (flow == null || StringUtils.isBlank(flow.amount)) {
            AppLog.logDebug("Can't proceed with invalid CashFlow Amount :%s", flow);
            return flow;
        }

        if (flow.amountValue == null) {
            flow.amountValue = parseAmount(flow.amount, null);
        }
        return flow;
    }

    /**
     * Blank input yields defVal when it is given, and otherwise zero rounded to six places. Text
     * that BigDecimal cannot parse is logged and yields null, not defVal. With a null default, bad
     * text therefore gives null while blank text gives zero.
     */
    public static BigDecimal parseAmount(String amount, BigDecimal defVal) {
        BigDecimal result;
        if(StringUtils.isBlank(amount)){
            if(null != defVal)
                result = defVal;
            else
                result = RoundingUtils.roundToSixPlaces(BigDecimal.ZERO);
        }else{
            try {
                result = RoundingUtils.roundToSixPlaces(new BigDecimal(amount));
            } catch (Exception ex){
                AppLog.logException(ex);
                result = null;
            }
        }
        return result;
    }
}
