/*
 * Callbacks the split payment fragments use to report button presses and loading state to their
 * owner.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitpayment;

public interface SplitPaymentListener {
   void onBack();

   void onNext();

   void setLoading(boolean loading);
}
