/*
 * Gson-mapped change to an ingredient stock record, keyed by ingredientStockCid, with the change
 * amount kept as a string, plus a note and a numeric uid.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class IngredientStockChange extends SyncEntity {
  @SerializedName(value = "ingredient_stock_cid")
  public String ingredientStockCid;

  @SerializedName(value = "change_amount")
  public String changeAmount;

  @SerializedName(value = "note")
  public String note;

  @SerializedName(value = "uid")
  public long uid;
}
