/*
 * Plain result holder that IngredientStockFlagsUseCase fills, one boolean per flag.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

public class StockFlags {
  public boolean hasActive;
  public boolean hasInStock;
}
