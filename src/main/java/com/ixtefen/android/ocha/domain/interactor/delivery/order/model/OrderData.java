/*
 * Gson model of a delivery order payload: the cart, item lines, payments, discounts, delivery
 * info, extra fees and extra provider data. The fields are package-private, so OrderCart in this
 * package reads items, payments and deliveryData directly, while other code uses the getters; only
 * cart has a setter.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.order.delivery.DeliveryInfo;
import com.ixtefen.android.ocha.domain.interactor.order.delivery.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.order.delivery.VatReceipt;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderData implements Serializable {
    /**
     * Gson accepts either the cart or the order key when reading, and writes cart.
     */
    @SerializedName(value = "cart", alternate = "order")
    OrderCart cart;

    @SerializedName("items")
    List<CartItem> items;

    @SerializedName("payments")
    List<OrderPayment> payments;

    @SerializedName("discounts")
    List<CartDiscount> discounts;

    @SerializedName("delivery")
    DeliveryInfo deliveryData;

    /**
     * Filled from the extra_fees key and returned by getExtraFees.
     */
    @SerializedName("extra_fees")
    List<ExtraFee> mNowExtraFees;

    /**
     * OrderCart.getOrderNumber reads its serial when present.
     */
    @SerializedName("extra_foody")
    VatReceipt extraFoodyData;

    public List<CartItem> getItems() {
        return items;
    }

    public void setCart(OrderCart cart) {
        this.cart = cart;
    }

    public OrderCart getCart() {
        return cart;
    }

    public List<CartDiscount> getDiscounts() {
        return discounts;
    }

    public DeliveryInfo getDeliveryData() {
        return deliveryData;
    }

    public List<ExtraFee> getExtraFees() {
        return mNowExtraFees;
    }

    public VatReceipt getExtraFoodyData() {
        return extraFoodyData;
    }

    public List<OrderPayment> getPayments() {
        return payments;
    }
}
