/*
 * Lets the split-amount page report discard requests, the confirmed portion and its submitting
 * state to its host.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitamount;

import java.math.BigDecimal;

public interface SplitAmountCallback {

    void confirmDiscardChanges(boolean printOrder);
    void onSplitAmountConfirmed(BigDecimal amount);

    void setSubmitting(boolean submitting);
}
