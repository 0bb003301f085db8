/*
 * Represents one price of an item, typed as fixed, variable or delivery-now, with a sequence for
 * ordering and a next-change time. Copies, merges and pending updates carry nextAcceptChange
 * between instances. Each follows its own rule for when a value may overwrite it. Prices sort by
 * sequence and compare equal by client id.
 */
package com.ixtefen.android.ocha.domain.interactor.item.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemPriceType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ItemPrice extends SyncEntity implements Comparable {

  @SerializedName("name")
  public String name;

  @SerializedName("sequence")
  public int sequence;

  @SerializedName("price")
  public BigDecimal price;

  @SerializedName("price_type")
  public int priceType;

  @SerializedName("item_cid")
  public String itemId;

  @SerializedName("next_change")
  public long nextAcceptChange;

  @SerializedName("is_active")
  public boolean isActive;

  @SerializedName("pending_delivery_price_change_feature")
  public Boolean pendingDeliveryPriceChange;

  public transient IngredientItem ingredientPack;

  public ItemPrice() {
    isActive = true;
  }

  public ItemPrice(BigDecimal price) {
    this.price = price;
    enabled = true;
    isActive = true;
  }

  public ItemPrice(final ItemPrice other) {
    super(other);
    name = other.name;
    sequence = other.sequence;
    priceType = other.priceType;
    price = other.price;
    itemId = other.itemId;
    nextAcceptChange = other.nextAcceptChange;
    if (other.ingredientPack != null) {
      ingredientPack = other.ingredientPack.copy();
    }
    isActive = other.isActive;
  }

  public void applyPendingUpdate(PendingUpdate pendingUpdate) {
    // Applies only when the update targets this price's client id and carries a positive time;
    // clientId must be non-null to reach the comparison.
    if (pendingUpdate != null && clientId.equals(pendingUpdate.objectId) && pendingUpdate.nextAcceptChange > 0) {
      nextAcceptChange = pendingUpdate.nextAcceptChange;
    }
  }

  /**
   * The amount is replaced only for delivery-now prices, and only by a non-null value.
   * nextAcceptChange is replaced only by a positive value, while isActive is always taken from
   * other.
   */
  public void mergeFrom(ItemPrice other) {
    super.updateFrom(other);
    if (other.nextAcceptChange > 0) {
      nextAcceptChange = other.nextAcceptChange;
    }
    if (priceType == ItemPriceType.ITEM_PRICE_DELIVERY_NOW.id && other.price != null) {
      price = other.price;
    }
    isActive = other.isActive;
  }

  /**
   * Fills nextAcceptChange only while this price still has 0 and other has a non-zero value, so a
   * value already set is kept.
   */
  public void mergeNextAcceptChange(ItemPrice other) {
    if (other != null && other.nextAcceptChange != 0 && nextAcceptChange == 0) {
      nextAcceptChange = other.nextAcceptChange;
    }
  }

  @Override
  public int compareTo(final Object itemPrice) {
    return compareSequence((ItemPrice) itemPrice);
  }

  /**
   * Negative when this sequence is lower: 2 against 5 gives -3, so sorting puts lower sequences
   * first.
   */
  public int compareSequence(final ItemPrice itemPrice) {
    return sequence - itemPrice.sequence;
  }

  @Override
  public boolean equals(final Object o) {
    final ItemPrice itemPrice = (ItemPrice) o;
    return clientId.equals(itemPrice.clientId);
  }

  public boolean isFixedOrVariable() {
    return priceType == ItemPriceType.ITEM_PRICE_FIXED_VALUE.id ||
        priceType == ItemPriceType.ITEM_PRICE_VARIABLE.id;
  }

  public boolean isFixedOrDeliveryNow() {
    return priceType == ItemPriceType.ITEM_PRICE_FIXED_VALUE.id ||
        priceType == ItemPriceType.ITEM_PRICE_DELIVERY_NOW.id;
  }

  public boolean isDeliveryNow() {
    return priceType == ItemPriceType.ITEM_PRICE_DELIVERY_NOW.id;
  }
}
