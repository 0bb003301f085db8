/*
 * Ingredient entity with Gson fields, an optional stock record and a transient default unit.
 * toDetail wraps this object and its stock by reference, and applyDetail merges a detail's parts
 * back into the existing ingredient, unit and stock objects. copy gives separate stock and unit
 * objects. getStockStatus ranks the remaining stock against zero and the low threshold.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class IngredientItem extends SyncEntity {
  /** Ingredient name */
  @SerializedName(value = "name")
  public String name;

  /** Ingredient description */
  @SerializedName(value = "description")
  public String description;

  @SerializedName("stock_unit_cid")
  public String unitCid;

  @SerializedName("item_cid")
  public String itemCid;

  @SerializedName("object_cid")
  public String objectCid;

  @SerializedName("object_type")
  public int objectType;

  @SerializedName("is_active")
  public boolean isActive;

  /**
   * transient keeps this unit out of Gson output, so it exists only in memory.
   */
  transient public StockUnit adjustment;

  /**
   * Without an annotation, Gson maps this field by its own name, stock.
   */
  public IngredientStock stock;

  public IngredientDetail toDetail() {
    IngredientDetail results = new IngredientDetail();
    // The detail holds references, not copies, so edits made through it reach this item; baseUnit
    // and unitConversions stay null.
    results.ingredient = this;
    results.stock = this.stock;
    return results;
  }

  public void applyDetail(IngredientDetail detail) {
    // Each part is merged only where this item already has a target, so a null adjustment or stock
    // is never created from the detail.
    this.updateFrom(detail.ingredient);
    if (this.adjustment != null) {
      adjustment.updateFrom(detail.baseUnit);
    }
    if (this.stock != null) {
      this.stock.updateFrom(detail.stock);
    }
  }

  //-----------public functions
  public IngredientItem() {
    //nothing
  }

  public IngredientItem(SyncEntity source) {
    super(source);
  }

  public IngredientItem(String name, StockUnit defaultUnit, String stockRemain, String thresholdLow) {
    this.name = name;
    this.isActive = true;
    // The stock links to this ingredient through the clientId set by the SyncEntity constructor,
    // and both strings must parse as BigDecimal.
    this.stock = new IngredientStock(this.clientId, stockRemain, thresholdLow);
    this.adjustment = defaultUnit;
  }

  public IngredientItem copy() {
    // The SyncEntity copy constructor carries over the base fields; stock and adjustment are
    // copied through their own copy methods rather than shared.
    IngredientItem copy = new IngredientItem(this);
    copy.name = this.name;
    copy.description = this.description;
    copy.isActive = this.isActive;
    copy.unitCid = this.unitCid;
    copy.itemCid = this.itemCid;
    copy.objectCid = this.objectCid;
    copy.objectType = this.objectType;
    if (this.stock != null) {
      copy.stock = this.stock.copy();
    }
    if (this.adjustment != null) {
      copy.adjustment = this.adjustment.copy();
    }
    return copy;
  }

  //-----------helper functions
  public StockStatus getStockStatus() {
    if (this.stock == null) {
      return StockStatus.ENOUGH;
    } else if (this.stock.stockRemain.compareTo(BigDecimal.ZERO) <= 0) {
      return StockStatus.NO_STOCK;
    } else if (this.stock.stockRemain.compareTo(this.stock.thresholdLow) < 0) {
      return StockStatus.LOW_STOCK;
    } else {
      return StockStatus.ENOUGH;
    }
  }
}
