/*
 * Immutable Gson payload that pairs one OrderContent pack with a to_delete_cart flag, and equals,
 * hashCode and toString cover both. A second constructor serves Kotlin default arguments and
 * forwards to the main one.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderUpdateData
{
    @SerializedName("order_pack")
    private final OrderContent orderDataPack;

    @SerializedName("to_delete_cart")
    private final boolean deleteCart;

    public OrderUpdateData(OrderContent orderDataPack, boolean deleteCart)
    {
        // checkNotNullParameter rejects a null orderDataPack up front, so hashCode can call orderDataPack.hashCode()
        // without a null check.
        Intrinsics.checkNotNullParameter(orderDataPack, "orderDataPack");
        this.orderDataPack = orderDataPack;
        this.deleteCart = deleteCart;
    }

    // Default-argument constructor: bit 2 of the mask makes deleteCart default to false.
    public OrderUpdateData(OrderContent orderDataPack, boolean deleteCart, int mask, DefaultConstructorMarker marker)
    {
        // For example, mask 2 or 3 forces deleteCart to false whatever was passed, while mask 0 or
        // 1 keeps the passed value.
        this(orderDataPack, (mask & 2) != 0 ? false : deleteCart);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrderUpdateData)) {
            return false;
        }
        OrderUpdateData orderUpdateData = (OrderUpdateData) obj;
        return Intrinsics.areEqual(this.orderDataPack, orderUpdateData.orderDataPack) && this.deleteCart == orderUpdateData.deleteCart;
    }

    public int hashCode()
    {
        int result = this.orderDataPack.hashCode() * 31;
        boolean bool = this.deleteCart;
        // The flag adds 1 when true and 0 when false; a pack hash of 4 with deleteCart true gives
        // 4*31 + 1 = 125.
        return result + (bool ? 1 : 0);
    }

    public String toString()
    {
        return "OrderUpdateData(orderDataPack=" + this.orderDataPack + ", deleteCart=" + this.deleteCart + ")";
    }
}
