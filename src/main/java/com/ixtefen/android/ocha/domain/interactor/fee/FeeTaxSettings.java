/*
 * Mutable tax settings for fees: one selected tax, lists of active and pending taxes, and an
 * inclusive flag.
 */
package com.ixtefen.android.ocha.domain.interactor.fee;

import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;

import java.util.List;

public class FeeTaxSettings {

  public Tax tax;
  public List<Tax> activeTaxes;
  public List<Tax> pendingTaxes;
  public boolean inclusive;

  /**
   * False for a null tax, an inactive one, or any price type other than PRICE_ADD.
   */
  public boolean isAddTaxActive() {
    return tax != null && tax.isActive && tax.getPriceType() == TaxPriceType.PRICE_ADD;
  }
}
