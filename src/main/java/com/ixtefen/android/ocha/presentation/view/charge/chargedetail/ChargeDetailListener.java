/*
 * Callbacks from the charge detail screen to whatever drives it, covering order display, payment
 * results, customer tax-invoice fields, tips and charge actions, plus a helper that fills in
 * default payment-result arguments.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.presentation.view.charge.ChargePresenter;

import java.math.BigDecimal;

public interface ChargeDetailListener {

  void showOrderBill(ChargeError chargeError);

  void showOrderTotal(Order order);

  void showPaymentOption(ChargePresenter.UploadListener uploadStatus);

  void showPaymentResult(String result, BigDecimal change);

  void showChangeText(String changeText);

  void onTaxIdChanged(CharSequence taxId);

  void onCustomerNameChanged(CharSequence name);

  void onAddressChanged(CharSequence address);

  void onNextPaymentToggled(boolean checked);

  void onTipsCleared();

  void onPrintOnlyChanged(boolean printOnly);

  void onChargeCancelled();

  void onChargeDone();

  void onChargeCompleted();

  /**
   * ChargeResultFragment calls this with the tips field price; printNow is true only from the
   * done-and-print button.
   */
  void onChargeRequested(BigDecimal tip, boolean printNow);

  void onReceiptTypeChanged(boolean hasTax);

  void onPaymentTypeSelected(OrderPaymentType opt);

  final class PaymentResultDefaults {
    // Fills in the arguments whose bits are set in the mask with their default values.
    public static void showPaymentResultWithDefaults(
        ChargeDetailListener listener,
        String result,
        BigDecimal change,
        int mask,
        Object marker) {

      // A non-null marker always throws. Otherwise bit 1 replaces result with an empty string and
      // bit 2 replaces change with zero, so mask 3 replaces both and mask 2 replaces only change.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showPaymentResult");
      } else {
        if ((mask & 1) != 0) {
          result = "";
        }

        if ((mask & 2) != 0) {
          change = BigDecimal.ZERO;
        }

        listener.showPaymentResult(result, change);
      }
    }
  }
}
