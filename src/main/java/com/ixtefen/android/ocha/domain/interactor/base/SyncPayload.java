/*
 * Bundle of changed records from the server, one list per record kind, each filled by Gson from
 * its own JSON key. A list whose key is absent from the reply stays null rather than empty, so
 * code reading any field must check for null. Several keys differ from the field or type names, so
 * renaming either side breaks the mapping.
 */
package com.ixtefen.android.ocha.domain.interactor.base;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientHistory;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockChange;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientUnit;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemTile;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSetItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncPayload {

  /**
   * Each list keeps the order of its JSON array.
   */
  @SerializedName("categories")
  public List<Category> categories;

  @SerializedName("items")
  public List<Item> items;

  /**
   * Item prices and item tiles come as lists separate from items, each under its own key.
   */
  @SerializedName("item_prices")
  public List<ItemPrice> itemPrices;

  @SerializedName("item_tiles")
  public List<ItemTile> itemTiles;

  @SerializedName("taxes")
  public List<Tax> taxes;

  @SerializedName("discounts")
  public List<Discount> discounts;

  @SerializedName("orders")
  public List<Order> orders;

  @SerializedName("grid_pages")
  public List<GridPage> gridPages;

  @SerializedName("grid_cells")
  public List<GridCell> gridCells;

  /**
   * The item_ingredients key fills IngredientConsumption records, not IngredientItem; the
   * ingredients key fills those.
   */
  @SerializedName("item_ingredients")
  public List<IngredientConsumption> itemIngredients;

  @SerializedName("ingredients")
  public List<IngredientItem> ingredients;

  @SerializedName("ingredient_units")
  public List<IngredientUnit> ingredientUnits;

  @SerializedName("ingredient_stocks")
  public List<IngredientStock> ingredientStocks;

  /**
   * Restocks arrive as IngredientStockChange records and stock logs as IngredientHistory records.
   */
  @SerializedName("ingredient_restocks")
  public List<IngredientStockChange> ingredientRestocks;

  @SerializedName("ingredient_stock_logs")
  public List<IngredientHistory> ingredientStockLogs;

  /**
   * The three modifier keys map to ModifierSet, ModifierOption and ModifierSetItem lists;
   * item_mod_sets fills the last.
   */
  @SerializedName("mod_sets")
  public List<ModifierSet> modSets;
  @SerializedName("mod_options")
  public List<ModifierOption> modOptions;
  @SerializedName("item_mod_sets")
  public List<ModifierSetItem> itemModSets;

  /**
   * Table areas come from the areas key as TableAreaData, and tables as TableData.
   */
  @SerializedName("areas")
  public List<TableAreaData> areas;
  @SerializedName("tables")
  public List<TableData> tables;

  /**
   * Members arrive as MemberAccountInfo records.
   */
  @SerializedName("members")
  public List<MemberAccountInfo> members;
}
