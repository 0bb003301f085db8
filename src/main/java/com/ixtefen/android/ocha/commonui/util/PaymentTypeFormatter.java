package com.ixtefen.android.ocha.commonui.util;

import com.ochapos.vn.R;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;

/**
 * Label of a payment type id (OrderPaymentType.id). otherMarket is CommonUtils.isDisabledFlag():
 * outside the Vietnamese market the e-wallet payments are named ShopeePay. shortLabel asks for
 * the short form where there is one ("Transfer", "Master").
 */
public final class PaymentTypeFormatter {

    private PaymentTypeFormatter() {
    }

    public static String formatPaymentType(Context context, boolean otherMarket, int paymentType, boolean shortLabel) {
        if (paymentType == OrderPaymentType.PAY_CASH.id) {
            return context.getString(R.string.oc_label_cash);
        } else if (paymentType == OrderPaymentType.PAY_CARD.id) {
            return context.getString(R.string.oc_label_card);
        } else if (paymentType == OrderPaymentType.PAY_GIFT_CARD.id) {
            return context.getString(R.string.oc_label_gift_card);
        } else if (paymentType == OrderPaymentType.PAY_CHECKUE.id) {
            return context.getString(R.string.oc_label_cheque);
        } else if (paymentType == OrderPaymentType.PAY_MPOS.id) {
            return context.getString(R.string.oc_label_mpos);
        } else if (paymentType == OrderPaymentType.PAY_POINT.id || paymentType == OrderPaymentType.PAY_POINT_ITEM_REDEEM.id) {
            return context.getString(R.string.oc_label_points);
        } else if (paymentType == OrderPaymentType.PAY_VISACARD.id) {
            return context.getString(R.string.oc_label_visa);
        } else if (paymentType == OrderPaymentType.PAY_MASTERCARD.id) {
            return context.getString(shortLabel ? R.string.oc_label_master : R.string.oc_label_mastercard);
        } else if (paymentType == OrderPaymentType.PAY_BANKTRANSFER.id) {
            return context.getString(shortLabel ? R.string.oc_label_transfer : R.string.oc_label_bank_transfer);
        } else if (paymentType == OrderPaymentType.PAY_ATM.id) {
            return context.getString(R.string.oc_label_ATM);
        } else if (paymentType == OrderPaymentType.PAY_JCB.id) {
            return context.getString(R.string.oc_label_JCB);
        } else if (paymentType == OrderPaymentType.PAY_FOODY_SETTLEMENT.id) {
            return context.getString(R.string.oc_label_foody_settlement);
        } else if (paymentType == OrderPaymentType.PAY_AIRPAY_BSC.id
                || paymentType == OrderPaymentType.PAY_AIRPAY_CSB_STATIC.id
                || paymentType == OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id) {
            return ShopeePayUtilsKt.getMerchantWalletLabel(context, !otherMarket);
        } else if (paymentType == OrderPaymentType.MULTIPLE_METHOD.id) {
            return context.getString(R.string.oc_label_multiple_methods);
        } else if (paymentType == OrderPaymentType.PAY_NON_CASH.id) {
            return context.getString(R.string.oc_receipt_non_cash_others);
        }
        return context.getString(R.string.oc_label_other);
    }

    public static String formatPaymentType(Context context, boolean otherMarket, int paymentType) {
        return formatPaymentType(context, otherMarket, paymentType, false);
    }

    public static String getPaymentTypeName(Context context, boolean otherMarket, int paymentType, boolean shortLabel) {
        return formatPaymentType(context, otherMarket, paymentType, shortLabel);
    }

    public static String getLabel(Context context, boolean otherMarket, int paymentType) {
        return formatPaymentType(context, otherMarket, paymentType, false);
    }

    public static String getPaymentTypeLabel(Context context, boolean otherMarket, int paymentType) {
        return formatPaymentType(context, otherMarket, paymentType, false);
    }
}
