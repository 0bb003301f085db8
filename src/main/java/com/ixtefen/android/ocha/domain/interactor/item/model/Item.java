/*
 * Holds a sellable item in its synced form. Transient links to its prices, tile, stock unit,
 * ingredients and modifier sets are not serialized with it. The price queries scan prices in list
 * order and filter on enabled, isActive and price type. updateDeliveryType folds the same filters
 * into the deliveryType bit field. It must be run again after prices change, or
 * hasFixedOrVariableDelivery and hasDeliveryNowPrice report stale bits. copy gives most linked
 * objects fresh instances but shares the printer config and the delivery-unavailable record.
 */
package com.ixtefen.android.ocha.domain.interactor.item.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSetItem;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Item extends SyncEntity {

  @SerializedName("name")
  public String name;

  @SerializedName("category_cid")
  public String categoryId;

  @SerializedName("stock_type")
  public int stockType;

  @SerializedName("description")
  public String description;

  @SerializedName("item_type")
  public int itemType = ItemType.ITEM_TYPE_NORMAL.id;

  @SerializedName("stock_unit_cid")
  public String unitCid;

  // bit 1: fixed or variable price, bit 2: delivery-now price
  @SerializedName("delivery_types")
  public int deliveryType;

  /**
   * Gson skips transient fields, so these stay null unless code sets them. Most methods here treat
   * a null list as having no entries.
   */
  public transient List<ItemPrice> prices;

  public transient String localId;

  public transient StockUnit stockInfo;

  public transient Category variation;

  public transient ItemTile tile;

  public transient ItemPrinter printerConfig;

  public transient List<IngredientConsumption> ingredients;

  public transient List<IngredientItem> ingredientPacks;

  public transient List<ModifierSetItem> modSets;

  public transient List<ModifierSet> pendingUpdates;

  public transient DeliveryUnavailableRecord deliveryUnavailable;

  /**
   * True only with two or more prices that are enabled, active and fixed or variable; delivery-now
   * prices never count toward this.
   */
  public boolean hasMultipleValidPrices() {
    return countValidPrices() > 1;
  }

  /**
   * Needs at least one modifier set that is both active and enabled; a null or empty list gives
   * false.
   */
  public boolean hasActiveModSet() {
    if (modSets != null && modSets.size() > 0) {
      for (ModifierSetItem modSet : modSets) {
        if (modSet.isActive && modSet.enabled) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * The copy shares printerConfig and deliveryUnavailable with this item rather than duplicating
   * them. A null list stays null in the copy instead of becoming an empty list.
   */
  public Item copy() {
    final Item copy = new Item();
    copy.copyFrom(this);
    copy.name = name;
    copy.categoryId = categoryId;
    copy.stockType = stockType;
    copy.description = description;
    copy.itemType = itemType;
    copy.unitCid = unitCid;
    copy.deliveryType = deliveryType;

    if (stockInfo != null) {
      copy.stockInfo = stockInfo.copy();
    }

    if (tile != null) {
      copy.tile = tile.copy();
    }

    if (prices != null) {
      copy.prices = new ArrayList<>();
      for (ItemPrice price : prices) {
        copy.prices.add(new ItemPrice(price));
      }
    }

    if (variation != null) {
      copy.variation = new Category(variation);
    }

    copy.printerConfig = printerConfig;

    if (ingredients != null) {
      copy.ingredients = new ArrayList<>();
      for (IngredientConsumption ingredient : ingredients) {
        final IngredientConsumption consumption = new IngredientConsumption(ingredient.amountConsume);
        consumption.copyFrom(ingredient);
        copy.ingredients.add(consumption);
      }
    }

    if (ingredientPacks != null) {
      copy.ingredientPacks = new ArrayList<>();
      for (IngredientItem pack : ingredientPacks) {
        copy.ingredientPacks.add(pack.copy());
      }
    }

    if (modSets != null) {
      copy.modSets = new ArrayList<>();
      for (ModifierSetItem modSet : modSets) {
        final ModifierSetItem modSetCopy = new ModifierSetItem(modSet.modSetClientId);
        modSetCopy.copyFrom(modSet);
        copy.modSets.add(modSetCopy);
      }
    }

    if (pendingUpdates != null) {
      copy.pendingUpdates = new ArrayList<>();
      for (ModifierSet updatedModSet: pendingUpdates) {
        final ModifierSet modSetCopy = new ModifierSet(updatedModSet);
        modSetCopy.updateFrom(updatedModSet);
        copy.pendingUpdates.add(modSetCopy);
      }
    }

    copy.deliveryUnavailable = deliveryUnavailable;
    return copy;
  }

  public boolean isWeighted() {
    return itemType == ItemType.ITEM_TYPE_WEIGHT.id;
  }

  /**
   * Reads the bit with value 1 that updateDeliveryType sets. For example, deliveryType 3 gives
   * true here and in hasDeliveryNowPrice, and 2 gives true only there.
   */
  public boolean hasFixedOrVariableDelivery() {
    return (deliveryType & 1) > 0;
  }

  public boolean hasDeliveryNowPrice() {
    return (deliveryType & 2) > 0;
  }

  /**
   * Returns null when prices is null, but an empty list when no price passes the filter, so
   * callers must handle both results.
   */
  public List<ItemPrice> getValidPrices() {
    if (prices != null) {
      List<ItemPrice> validPrices = new ArrayList<>();
      for (ItemPrice price : prices) {
        if (price.enabled && price.isActive && price.isFixedOrVariable()) {
          validPrices.add(price);
        }
      }
      return validPrices;
    }
    return null;
  }

  public int countValidPrices() {
    int count = 0;
    if (prices != null) {
      for (ItemPrice price : prices) {
        if (price.enabled && price.isActive && price.isFixedOrVariable()) {
          ++count;
        }
      }
    }
    return count;
  }

  /**
   * Unlike countValidPrices, this also counts enabled, active prices of any other type, such as
   * delivery-now.
   */
  public int countActivePrices() {
    int count = 0;
    if (prices != null) {
      for (ItemPrice price : prices) {
        if (price.enabled && price.isActive) {
          ++count;
        }
      }
    }
    return count;
  }

  /**
   * Takes the first delivery-now price whether or not it is enabled or active, and returns null if
   * there is none.
   */
  public BigDecimal getDeliveryNowPrice() {
    if (prices != null) {
      for (ItemPrice price : prices) {
        if (price.isDeliveryNow()) {
          return price.price;
        }
      }
    }
    return null;
  }

  public ItemPrice getDeliveryNowPriceEntry() {
    if (prices != null) {
      for (ItemPrice price : prices) {
        if (price.isDeliveryNow()) {
          return price;
        }
      }
    }
    return null;
  }

  public ItemPrice getFirstValidPrice() {
    if (prices != null) {
      for (ItemPrice price : prices) {
        if (price.isFixedOrVariable() && price.enabled && price.isActive) {
          return price;
        }
      }
    }

    return null;
  }

  /**
   * Rebuilds deliveryType from zero. Bit 1 is set for any enabled, active fixed or variable price,
   * and bit 2 for any enabled, active delivery-now price. Null entries are skipped. Example: one
   * active fixed price plus one disabled delivery-now price gives 1.
   */
  synchronized public void updateDeliveryType() {
    deliveryType = 0;
    if (prices != null) {
      for (ItemPrice price : prices) {
        if (price == null || !price.enabled || !price.isActive) {
          continue;
        }

        if (price.isFixedOrVariable()) {
          deliveryType |= 1;
        } else if (price.isDeliveryNow()) {
          deliveryType |= 2;
        }
      }
    }
  }

}
