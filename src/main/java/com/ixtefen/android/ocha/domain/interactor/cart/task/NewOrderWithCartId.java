/*
 * Value holder that pairs an order with the client id of its cart and an uploaded order. Equality,
 * hash code and string form are built from all three fields. uploadedOrder is the only non-final
 * field, and the second constructor lets it default to the order itself.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.order.model.Order;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NewOrderWithCartId {
    private final String cartClientId;
    private final Order order;
    /**
     * No setter is declared, so it keeps whatever value the constructor gave it.
     */
    private Order uploadedOrder;

    public NewOrderWithCartId(Order order, String cartClientId, Order uploadedOrder) {
        this.order = order;
        this.cartClientId = cartClientId;
        this.uploadedOrder = uploadedOrder;
    }

    // Default-arguments constructor: when bit 4 of the mask is set, uploadedOrder defaults to order
    public NewOrderWithCartId(Order order, String cartClientId, Order uploadedOrder, int mask, DefaultConstructorMarker marker) {
        // If the default flag is set, the supplied one is ignored and uploadedOrder takes the
        // order value.
        this(order, cartClientId, (mask & 4) != 0 ? order : uploadedOrder);
    }

    public final Order getOrder() {
        return this.order;
    }

    public final String getCartClientId() {
        return this.cartClientId;
    }

    public final Order getUploadedOrder() {
        return this.uploadedOrder;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NewOrderWithCartId)) {
            return false;
        }
        NewOrderWithCartId newOrderWithCartId = (NewOrderWithCartId) obj;
        // Fields are compared with null-tolerant equality, so two holders with null orders and
        // equal ids are equal.
        if (!Intrinsics.areEqual(this.order, newOrderWithCartId.order) || !Intrinsics.areEqual(this.cartClientId, newOrderWithCartId.cartClientId) || !Intrinsics.areEqual(this.uploadedOrder, newOrderWithCartId.uploadedOrder)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Order order2 = this.order;
        // Uses the 31-multiplier combination; a null order or uploadedOrder counts as 0. With
        // hashes 1, 2 and 3 for order, id and uploaded order, the result is ((1*31)+2)*31+3 =
        // 1026.
        int hashCode = (((order2 == null ? 0 : order2.hashCode()) * 31) + this.cartClientId.hashCode()) * 31;
        Order order3 = this.uploadedOrder;
        return hashCode + (order3 != null ? order3.hashCode() : 0);
    }

    public final String toString() {
        // Lists all three fields in declaration order.
        return "NewOrderWithCartId(order=" + this.order + ", cartClientId=" + this.cartClientId + ", uploadedOrder=" + this.uploadedOrder + ')';
    }
}
