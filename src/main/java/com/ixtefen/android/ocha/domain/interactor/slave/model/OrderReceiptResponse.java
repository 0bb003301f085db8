/*
 * ApiResponse holding a cart, its order and a receipt count from the cart, order and receipt_count
 * keys. CartSyncPayload uses the same three keys and adds flags and edits.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.google.gson.annotations.SerializedName;

public final class OrderReceiptResponse extends ApiResponse {
   @SerializedName("cart")
   private CartPayload cart;
   /**
    * This is a primitive int, so a missing receipt_count parses as 0 rather than null.
    */
   @SerializedName("receipt_count")
   private int receiptCount;
   @SerializedName("order")
   private OrderContent order;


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

   public final void setCart(CartPayload cart) {
      this.cart = cart;
   }

   public final CartPayload getCart() {
      return this.cart;
   }
}
