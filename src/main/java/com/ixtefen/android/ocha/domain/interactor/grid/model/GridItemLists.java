/*
 * Holds a list of items and a list of discounts side by side, with no extra fees.
 */
package com.ixtefen.android.ocha.domain.interactor.grid.model;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;

import java.util.List;

public class GridItemLists {
  public List<Item> itemList;
  public List<Discount> modifierList;
}
