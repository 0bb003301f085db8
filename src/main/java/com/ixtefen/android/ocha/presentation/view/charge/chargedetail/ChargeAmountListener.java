/*
 * Callback contract for reporting that an amount changed or was cleared.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail;

import java.math.BigDecimal;

public interface ChargeAmountListener {

  void onAmountChanged(BigDecimal amount);

  void onAmountCleared();

}
