/*
 * The screen contract for the split payment flow: loading state and tab selection, showing the
 * payment summary or the split bill, errors and messages, print and payment-option toggles, an
 * editability query and finishing the charge.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitpayment;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.payment.PaymentBreakdown;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentLedger;
import com.ixtefen.android.ocha.presentation.view.base.Reloadable;

public interface SplitPaymentView extends Reloadable {
   Context getContext();

   void showLoading();

   void selectTab(int position);

   void showPaymentSummary(PaymentBreakdown breakdown);

   void showSplitBill(PaymentLedger ledger);

   void showError(String title, String message);

   void showMessageRes(int messageResId);

   void setPrintCartIssueBillEnabled(boolean enabled);

   void setPrinterAvailable(boolean available);

   void setAirpayEnabled(boolean enabled);

   boolean isEditable();

   void finishCharge();

   void setLoading(boolean loading);
}
