/*
 * Gson payload that carries a cart, its order, a receipt count, flags for direct charge and unpaid
 * conversion, and a list of cart editings. convertUnpaid has a setter but no getter, so code can
 * set it but cannot read it back.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CartSyncPayload {
   @SerializedName("direct_charge")
   private boolean directCharge;
   @SerializedName("cart")
   private CartPayload cart;
   @SerializedName("receipt_count")
   private int receiptCount;
   @SerializedName("order")
   private OrderContent order;
   @SerializedName("convert_unpaid")
   private boolean convertUnpaid;
   /**
    * The wildcard accepts a list of any CartEditing subtype; when parsing, Gson fills it from
    * cart_editings.
    */
   @SerializedName("cart_editings")
   private List<? extends CartEditing> cartEditings;


   public final OrderContent getOrder() {
      return this.order;
   }

   public final void setOrder(OrderContent order) {
      this.order = order;
   }

   public final void setReceiptCount(int receiptCount) {
      this.receiptCount = receiptCount;
   }

   public final int getReceiptCount() {
      return this.receiptCount;
   }

   public final void setDirectCharge(boolean directCharge) {
      this.directCharge = directCharge;
   }

   /**
    * Boolean getters use the get prefix rather than is, so callers look for getDirectCharge.
    */
   public final boolean getDirectCharge() {
      return this.directCharge;
   }

   public final void setConvertUnpaid(boolean convertUnpaid) {
      this.convertUnpaid = convertUnpaid;
   }

   public final void setCartEditings(List<? extends CartEditing> cartEditings) {
      this.cartEditings = cartEditings;
   }

   /**
    * The unchecked cast returns the stored list itself, not a copy, and a null list stays null.
    */
   public final List<CartEditing> getCartEditings() {
      return (List<CartEditing>) this.cartEditings;
   }

   public final void setCart(CartPayload cart) {
      this.cart = cart;
   }

   public final CartPayload getCart() {
      return this.cart;
   }
}
