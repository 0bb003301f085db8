/*
 * Gson-mapped unit for one ingredient with a name, an integer unit type and a BigDecimal
 * convertWeight. IngredientDetail carries one as its base unit and a list of them as unit
 * conversions.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class IngredientUnit extends SyncEntity {
  @SerializedName(value = "ingredient_cid")
  public String ingredientCid;

  @SerializedName(value = "name")
  public String name;

  @SerializedName(value = "unit_type")
  public int unitType;

  @SerializedName(value = "convert_weight")
  public BigDecimal convertWeight;
}
