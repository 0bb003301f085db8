/*
 * Gson bundle of one ingredient with its base unit, unit conversions and stock. IngredientItem
 * builds one through toDetail and reads one back through applyDetail.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IngredientDetail {
  @SerializedName("ingredient")
  public IngredientItem ingredient;

  @SerializedName("base_unit")
  public IngredientUnit baseUnit;

  @SerializedName("unit_conversions")
  public List<IngredientUnit> unitConversions;

  @SerializedName("stock")
  public IngredientStock stock;
}
