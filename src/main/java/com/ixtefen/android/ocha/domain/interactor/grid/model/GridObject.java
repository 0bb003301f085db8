package com.ixtefen.android.ocha.domain.interactor.grid.model;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;

import java.math.BigDecimal;

/**
 * Describes one slot of the grid for display: its index, its type, a label, visibility, an amount
 * and a quantity. It also holds references to a discount, item or extra fee. quantity starts at 0
 * and locked starts at false; every other field must be filled in by the caller.
 */
public class GridObject {

  public String clientId;

  public int index;

  public GridLayoutObjectType type;

  public Discount modifier;
  public Item item;
  public ExtraFee ingredient;

  public String label;

  public boolean visible;
  public BigDecimal amount;
  public int quantity = 0;

  public boolean locked = false;
}
