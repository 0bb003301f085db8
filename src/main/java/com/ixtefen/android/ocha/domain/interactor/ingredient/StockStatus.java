package com.ixtefen.android.ocha.domain.interactor.ingredient;

/**
 * Stock level of an ingredient or of an item that takes stock: enough, at or under its alert
 * threshold, or none left.
 */
public enum StockStatus {
    ENOUGH,
    LOW_STOCK,
    NO_STOCK
}
