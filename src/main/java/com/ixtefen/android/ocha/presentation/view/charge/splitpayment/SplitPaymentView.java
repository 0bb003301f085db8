package com.ixtefen.android.ocha.presentation.view.charge.splitpayment;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.payment.PaymentBreakdown;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentLedger;
import com.ixtefen.android.ocha.presentation.view.base.Reloadable;

/**
 * Contract between the split payment screen and its presenter.
 */
public interface SplitPaymentView extends Reloadable {
   Context getContext();

   void showLoading();

   void selectTab(int position);

   void showPaymentSummary(PaymentBreakdown breakdown);

   void showSplitBill(PaymentLedger ledger);

   void showError(String title, String message);

   void finishWithResult(int resultCode);

   void setSplitEnabled(boolean enabled);

   void setChargeEnabled(boolean enabled);

   void setPaymentEditable(boolean editable);

   boolean isEditable();

   void clearPayments();

   void setRefreshing(boolean refreshing);
}
