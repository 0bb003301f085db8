/*
 * Gson-mapped log row for one ingredient's stock movement, with name, description, unit name and
 * the before, increase, decrease and after amounts. All amounts are strings, so they must be
 * parsed before any arithmetic.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class IngredientStockLog extends SyncEntity {
  @SerializedName(value = "ingredient_cid")
  public String ingredientCid;

  @SerializedName(value = "name")
  public String name;

  @SerializedName(value = "description")
  public String description;

  @SerializedName(value = "stock_before")
  public String stockBefore;

  @SerializedName(value = "stock_increase")
  public String stockIncrease;

  @SerializedName(value = "stock_decrease")
  public String stockDecrease;

  @SerializedName(value = "stock_after")
  public String stockAfter;
  @SerializedName(value = "unit_name")
  public String unitName;
}
