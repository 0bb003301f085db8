/*
 * Gson-serialized record of how much of an ingredient an item or other object consumes. The amount
 * is a BigDecimal and the links are client ids. The class is also Serializable for Java
 * serialization, and transient keeps stockTracking out of both forms.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierOption;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class IngredientConsumption extends SyncEntity implements Serializable {
  @SerializedName("item_cid")
  public String itemCid;

  @SerializedName("object_cid")
  public String objectCid;

  @SerializedName("object_type")
  public int objectType;

  @SerializedName("ingredient_cid")
  public String ingredientCid;

  @SerializedName("stock_type")
  public int stockType;

  @SerializedName("ingredient_unit_cid")
  public String ingredientUnitCid;

  @SerializedName("amount_consume")
  public BigDecimal amountConsume;

  /**
   * Being transient, the field is left out of Gson and Java serialization, so a deserialized
   * object has it null.
   */
  transient public ModifierOption stockTracking = null;

  public IngredientConsumption(BigDecimal amount) {
    this.amountConsume = amount;
  }

  public IngredientConsumption() {
    //nothing
  }

  public void copyFrom(IngredientConsumption source) {
    // A null source leaves this object untouched, including its SyncEntity fields.
    if (source == null) {
      return;
    }
    super.copyFrom(source);
    // stockTracking is not copied, so it keeps this object's current value.
    this.itemCid = source.itemCid;
    this.ingredientCid = source.ingredientCid;
    this.stockType = source.stockType;
    this.ingredientUnitCid = source.ingredientUnitCid;
    this.amountConsume = source.amountConsume;
    this.objectCid = source.objectCid;
    this.objectType = source.objectType;
  }
}
