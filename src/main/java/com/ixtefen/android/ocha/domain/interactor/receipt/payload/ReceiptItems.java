/*
 * Builds the item-level part of a receipt from one of two order sources. fromDetailRecord copies
 * the pack's payments, items, discounts, extra data and extra fees into the fields as returned.
 * fromOrderData converts cart items and cart discounts into their order counterparts and drops
 * disabled discounts. The ReceiptPayload factories call one or the other depending on the record
 * type.
 */
package com.ixtefen.android.ocha.domain.interactor.receipt.payload;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderData;
import com.ixtefen.android.ocha.domain.interactor.order.delivery.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.order.delivery.VatReceipt;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderCartDiscount;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.response.OrderPack;

import java.util.ArrayList;
import java.util.List;

public class ReceiptItems {
    public List<OrderPayment> items;

    public List<OrderItem> options;

    public List<OrderCartDiscount> charges;

    public List<ExtraFee> adjustments;

    public VatReceipt settings;

    /**
     * Stores whatever the pack's getters return, with no filtering or conversion, so null lists
     * stay null.
     */
    public static ReceiptItems fromDetailRecord(OrderPack pack) {
        ReceiptItems items = new ReceiptItems();

        items.items = pack.getPayments();
        items.options = pack.getItems();
        items.charges = pack.getDiscounts();
        items.settings = pack.getExtraFoodyData();
        items.adjustments = pack.getExtraFees();

        return items;
    }

    /**
     * Unlike fromDetailRecord, this converts the item and discount lists element by element into
     * new lists.
     */
    public static ReceiptItems fromOrderData(OrderData orderData) {
        ReceiptItems items = new ReceiptItems();

        items.items = orderData.getPayments();
        // A null item list leaves options null rather than empty; an empty list gives an empty
        // options list.
        if (orderData.getItems() != null ) {
            items.options = new ArrayList<>();
            for (CartItem cartItem : orderData.getItems()) {
                items.options.add(new OrderItem(cartItem));
            }
        }

        if (orderData.getDiscounts() != null) {
            items.charges = new ArrayList<>();
            for (CartDiscount cartDiscount : orderData.getDiscounts()) {
                // Only enabled discounts are kept: with three discounts of which one is disabled,
                // charges ends up with two entries, and with all disabled it is an empty list, not
                // null.
                if (cartDiscount.enabled) {
                    items.charges.add(new OrderCartDiscount(cartDiscount));
                }
            }
        }

        items.settings = orderData.getExtraFoodyData();
        items.adjustments = orderData.getExtraFees();

        return items;
    }
}
