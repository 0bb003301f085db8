/*
 * Gson-mapped stock level of one ingredient, with the remaining amount and the low threshold as
 * BigDecimal, linked by ingredientCid.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class IngredientStock extends SyncEntity {
  @SerializedName("ingredient_cid")
  public String ingredientCid;

  @SerializedName("stock_remain")
  public BigDecimal stockRemain;

  @SerializedName("threshold_low")
  public BigDecimal thresholdLow;

  //------------public functions
  public IngredientStock() {
    //nothing
  }

  public IngredientStock(String ingredientCid, String stockRemain, String thresholdLow) {
    this.ingredientCid = ingredientCid;
    // The strings are parsed exactly, so "2.50" keeps its scale; a null string or one that is not
    // numeric throws.
    this.stockRemain = new BigDecimal(stockRemain);
    this.thresholdLow = new BigDecimal(thresholdLow);
  }

  public IngredientStock(SyncEntity source) {
    super(source);
  }

  public IngredientStock copy() {
    // The base fields come from the SyncEntity copy constructor. The BigDecimal values are shared,
    // but they are immutable, so neither copy can alter the other's amounts.
    IngredientStock n = new IngredientStock(this);
    n.ingredientCid = this.ingredientCid;
    n.stockRemain = this.stockRemain;
    n.thresholdLow = this.thresholdLow;
    return n;
  }

}
