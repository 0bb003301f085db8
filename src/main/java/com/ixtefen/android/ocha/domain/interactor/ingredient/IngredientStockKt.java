/*
 * Works out one stock status for an item from the ingredient packs on its prices. Before it judges
 * each pack, it can refresh that pack's stock from a map keyed by pack clientId. Items that do not
 * track stock, or that have no price list, count as ENOUGH.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class IngredientStockKt {

  public static final StockStatus getStockStatus(final Item item, final Map<String, ? extends IngredientStock> stockUpdate) {
    // Any stock type other than ITEM_TRACK_STOCK returns ENOUGH at once, without touching the
    // prices.
    if (item.stockType != ItemStockType.ITEM_TRACK_STOCK.id) {
      return StockStatus.ENOUGH;
    } else {
      int noStockCount = 0;
      int lowStockCount = 0;
      if (item.prices != null) {
        // Only prices linked to an ingredient pack track stock
        List<ItemPrice> trackedPrices = new ArrayList<>();
        for (ItemPrice itemPrice : item.prices) {
          if (itemPrice.ingredientPack != null) {
            trackedPrices.add(itemPrice);
          }
        }

        for (ItemPrice price : trackedPrices) {
          if (stockUpdate != null && stockUpdate.containsKey(price.ingredientPack.clientId)) {
            // Writes the newer stock into the pack object itself, so the caller's item is changed
            // as a side effect.
            price.ingredientPack.stock = stockUpdate.get(price.ingredientPack.clientId);
          }

          StockStatus status = price.ingredientPack.getStockStatus();
          if (status == StockStatus.NO_STOCK) {
            ++noStockCount;
          } else if (status == StockStatus.LOW_STOCK) {
            ++lowStockCount;
          }
        }

        // A low pack outranks an empty one: two NO_STOCK packs and one LOW_STOCK pack give
        // LOW_STOCK, and NO_STOCK comes back only when no pack is low. Prices with no packs give
        // ENOUGH.
        if (noStockCount > 0 && lowStockCount == 0) {
          return StockStatus.NO_STOCK;
        } else {
          if (lowStockCount > 0) {
            return StockStatus.LOW_STOCK;
          } else {
            return StockStatus.ENOUGH;
          }
        }
      } else {
        return StockStatus.ENOUGH;
      }
    }
  }
}
