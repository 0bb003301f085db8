/*
 * Holder for one bill row: type decides how the row is drawn, item is used for ITEM rows, and
 * label and price are used for charge rows.
 */
package com.ixtefen.android.ocha.presentation.view.bill.view;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;

import java.math.BigDecimal;

public class BillItemData {
  public enum BillItemType {
    ITEM,
    DISCOUNT,
    SURCHARGE,
    TAX,
    SERVICE_CHARGE,
    TAX_INCLUDED,
    ROUNDING,
    SEPARATOR
  }

  public BillItemType type;
  public CartItem item; // type == BillItemType.ITEM
  public String label;
  public BigDecimal price;
  public boolean showDivider = true;
  public boolean showContent = true;
}
