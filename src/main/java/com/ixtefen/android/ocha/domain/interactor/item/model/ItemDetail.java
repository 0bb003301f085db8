/*
 * Bundles an item with its tile, price lists, printer setting, ingredients, modifier sets,
 * delivery-unavailable record and pending updates as one Gson-mapped payload. It has no behavior.
 * Its lists match the transient fields on Item that are not serialized with the item itself.
 */
package com.ixtefen.android.ocha.domain.interactor.item.model;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientDetail;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSetItem;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemDetail {

  @SerializedName("item")
  public Item item;

  @SerializedName("item_tile")
  public ItemTile itemTile;

  @SerializedName("item_prices")
  public List<ItemPrice> itemPrices;

  @SerializedName("variable_item_prices")
  public List<ItemPrice> variableItemPrices;

  @SerializedName("item_printer")
  public ItemPrinter itemPrinter;

  @SerializedName("item_ingredients")
  public List<IngredientConsumption> itemIngredients;

  @SerializedName("ingredient_packs")
  public List<IngredientDetail> ingredientPacks;

  @SerializedName("item_mod_sets")
  public List<ModifierSetItem> itemModSets;

  @SerializedName("delivery_unavailable_record")
  public DeliveryUnavailableRecord deliveryUnavailableRecord;

  /**
   * Each entry carries a next-change time that ItemPrice.applyPendingUpdate copies onto the price
   * with the same client id.
   */
  @SerializedName("item_pending_updates")
  public List<PendingUpdate> itemPendingUpdates;
}
