package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is the stored discount group; global discounts are the ones of the shop's library.
 */
public enum DiscountGroup {
    DISCOUNT_GROUP_GLOBAL(1);

    public final int id;

    DiscountGroup(int id) {
        this.id = id;
    }
}
