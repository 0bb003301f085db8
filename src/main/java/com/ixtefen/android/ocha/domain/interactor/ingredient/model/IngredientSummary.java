/*
 * Gson-mapped summary of one ingredient with its name, description and unit. stockRemain and
 * thresholdLow are strings here, unlike in IngredientStock, so comparing them needs parsing.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class IngredientSummary extends SyncEntity {
  @SerializedName(value = "ingredient_cid")
  public String ingredientCid;

  @SerializedName(value = "name")
  public String name;

  @SerializedName(value = "description")
  public String description;

  @SerializedName(value = "unit_name")
  public String unitName;

  @SerializedName(value = "stock_remain")
  public String stockRemain;

  @SerializedName(value = "threshold_low")
  public String thresholdLow;
}
