/*
 * Holder for a ShopSettings filter and a list of order carts, with a Kotlin default-argument
 * constructor that can null either part.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OrderFilterParams {
    private ShopSettings filter;
    private List<? extends OrderCart> statuses;

    public OrderFilterParams(ShopSettings filter, List<? extends OrderCart> statuses) {
        this.filter = filter;
        this.statuses = statuses;
    }

    // Default-argument constructor: each set bit of mask replaces the matching parameter with null.
    public OrderFilterParams(ShopSettings filter, List statuses, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : filter, (mask & 2) != 0 ? null : statuses);
    }

    public final ShopSettings getFilter() {
        return this.filter;
    }

    /**
     * An unchecked cast of the stored list itself, not a copy, from the wildcard type to
     * List<OrderCart>.
     */
    public final List<OrderCart> getStatuses() {
        return (List<OrderCart>) this.statuses;
    }

    /**
     * Mask 3 sets bits 1 and 2, so both filter and statuses become null.
     */
    public OrderFilterParams() {
        this(null, null, 3, null);
    }
}
