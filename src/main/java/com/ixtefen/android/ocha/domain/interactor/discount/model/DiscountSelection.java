/*
 * Pairs a copied discount with a flag marking it as already applied.
 */
package com.ixtefen.android.ocha.domain.interactor.discount.model;

public class DiscountSelection
{
    public Discount discount;
    public boolean applied;
}
