/*
 * Gson-mapped ingredient history entry whose natural order puts the newest first by clientTime.
 * compareTo casts its argument and hands off to compareByClientTime.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class IngredientHistory extends SyncEntity implements Comparable {
  @SerializedName(value = "ingredient_unit_name")
  public String ingredientUnitName;

  @SerializedName(value = "amount_change_in_unit")
  public String amountChangeInUnit;

  @SerializedName(value = "status")
  public long status;

  @SerializedName(value = "ingredient_name")
  public String ingredientName;

  @SerializedName(value = "order_item_name")
  public String orderItemName;

  @SerializedName(value = "type")
  public int type;

  @SerializedName(value = "note")
  public String note;

  @SerializedName(value = "client_time")
  public long clientTime;

  @SerializedName(value = "uid")
  public long uid;

  @Override public int compareTo(Object another) {
    // Comparable is raw here, so an argument that is not an IngredientHistory throws
    // ClassCastException, and a null one throws NullPointerException on the field read.
    IngredientHistory historyAnother = (IngredientHistory)another;
    return this.compareByClientTime(historyAnother);
  }

  /**
   * Compares another with this, so a later clientTime sorts first.
   */
  public int compareByClientTime(IngredientHistory historyAnother) {
    // With this at 100 and another at 200, compare(200, 100) is positive, so this sorts after the
    // newer entry. Long.compare avoids the overflow that subtraction could hit.
    return Long.compare(historyAnother.clientTime, this.clientTime);
  }
}
