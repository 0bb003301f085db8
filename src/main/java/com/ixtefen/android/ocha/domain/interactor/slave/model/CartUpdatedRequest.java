/*
 * Gson body listing the carts that changed under the carts key. Equality, hash and text form all
 * depend on that list alone.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class CartUpdatedRequest {
   @SerializedName("carts")
   private List<? extends Cart> carts;

   public CartUpdatedRequest(List<? extends Cart> carts) {
      this.carts = carts;
   }

   /**
    * The unchecked cast hands back the stored list itself.
    */
   public final List<Cart> getCarts() {
      return (List<Cart>) this.carts;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(!(other instanceof CartUpdatedRequest)) {
         return false;
      }
      CartUpdatedRequest that = (CartUpdatedRequest)other;
      // Compares list contents through Objects.equals, so two requests with null lists are equal.
      return Objects.equals(this.carts, that.carts);
   }

   @Override
   public int hashCode() {
      // This reads carts directly, so the list must be non-null whenever a request is hashed.
      return this.carts.hashCode();
   }

   @Override
   public String toString() {
      return "CartUpdatedRequest(carts=" + this.carts + ")";
   }
}
