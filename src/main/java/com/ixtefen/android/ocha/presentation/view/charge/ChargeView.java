package com.ixtefen.android.ocha.presentation.view.charge;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;

import java.math.BigDecimal;

/**
 * The screen that holds the charge detail fragment (full charge, split amount, split payment), as
 * the fragment sees it.
 */
public interface ChargeView {

    /**
     * The selected payment goes on to a next step (a wallet code scanned by a reader).
     */
    void setNextPaymentEnabled(boolean enabled);

    void setPrintOnly(boolean printOnly);

    void showTotalPayable(CharSequence total);

    void setLoading(boolean loading);

    void onPaymentResultShown();

    void onCashPaymentDone();

    /**
     * The charge is set aside and its bill printed instead.
     */
    void cancelCharge();

    void showChargeLoading();

    /**
     * Takes the payment: the amount due, the total after rounding, the tips, the money collected,
     * whether a receipt is printed, the payment type, the tax invoice, whether the invoice is the
     * original copy, the payment reference and whether kitchen tickets are printed.
     */
    void charge(BigDecimal totalPayable, BigDecimal total, BigDecimal tips, BigDecimal moneyCollected,
                boolean printReceipt, OrderPaymentType paymentType, TaxInvoice taxInvoice,
                boolean originalCopy, String reference, boolean printKitchen);

    void setChargeDone(boolean done);

    void showPaymentOption(ChargePresenter.UploadListener uploadListener);

    void onChargeCompleted();

    void setOrder(Order order);

    void setPaymentCid(String paymentCid);

    void setTaxInvoiceChanged(boolean changed);
}
