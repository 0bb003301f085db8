/*
 * Wraps either an ocha cart or a delivery cart with a type tag, and gives both kinds one order for
 * sorting. compareTo casts its argument and delegates to compareCarts. compareCarts ranks by cart
 * type, then by dine type when both carts are ocha carts, then by client time and add time. The
 * times are read from whichever cart field matches each side's type.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;

import kotlin.jvm.internal.Intrinsics;

public final class CartData implements Comparable {
   /**
    * compareCarts reads only the cart field that matches type, so the other field is never touched
    * there.
    */
   private Cart ochaCart;
   private OrderCart deliveryCart;
   private CartType type;

   @Override
   public int compareTo(Object other) {
      // An argument that is not a CartData throws ClassCastException here.
      return this.compareCarts((CartData)other);
   }

   // Ocha carts come first, take-away before other dine types, then by client time and add time
   public int compareCarts(CartData cart) {
      Intrinsics.checkNotNullParameter(cart, "other");
      // With different types the OCHA_CART side is always ordered first, so an ocha cart against a
      // delivery cart gives -1 and the reverse gives 1.
      if (this.type != cart.type) {
         return this.type == CartData.CartType.OCHA_CART?-1:1;
      } else if(this.type == CartData.CartType.OCHA_CART && cart.type == CartData.CartType.OCHA_CART) {
         Integer dineType = this.ochaCart == null?null:this.ochaCart.dineType;
         // Both ocha carts must hold a non-null dineType; checkNotNull throws otherwise, and the
         // same holds for every time read below.
         Intrinsics.checkNotNull(dineType);
         int dineTypeValue = dineType.intValue();
         Cart checkedCart = cart.ochaCart;
         Integer otherDineType;
         if(checkedCart == null) {
            otherDineType = null;
         } else {
            otherDineType = checkedCart.dineType;
         }

         Intrinsics.checkNotNull(otherDineType);
         // When the dine types differ, the side whose dine type is TAKE_AWAY sorts first. For
         // example, take-away against any other dine type gives -1, and another dine type against
         // take-away gives 1.
         if(dineTypeValue != otherDineType.intValue()) {
            checkedCart = this.ochaCart;
            Integer ownDineType;
            if(checkedCart == null) {
               ownDineType = null;
            } else {
               ownDineType = checkedCart.dineType;
            }

            Intrinsics.checkNotNull(ownDineType);
            return ownDineType.intValue() == DineType.TAKE_AWAY.id?-1:1;
         }
      }

      // Reached only for two ocha carts with the same dine type, or for two delivery carts.
      long clientTime;
      long addTime;
      if(this.type == CartData.CartType.OCHA_CART) {
         Cart ownCart = this.ochaCart;
         Long ownTime;
         if(ownCart == null) {
            ownTime = null;
         } else {
            ownTime = ownCart.clientTime;
         }

         Intrinsics.checkNotNull(ownTime);
         clientTime = ownTime;
         ownCart = this.ochaCart;
         if(ownCart == null) {
            ownTime = null;
         } else {
            ownTime = ownCart.addTime;
         }

         Intrinsics.checkNotNull(ownTime);
         addTime = ownTime;
      } else {
         OrderCart ownDeliveryCart = this.deliveryCart;
         Long ownDeliveryTime;
         if(ownDeliveryCart == null) {
            ownDeliveryTime = null;
         } else {
            ownDeliveryTime = ownDeliveryCart.clientTime;
         }

         Intrinsics.checkNotNull(ownDeliveryTime);
         clientTime = ownDeliveryTime;
         ownDeliveryCart = this.deliveryCart;
         if(ownDeliveryCart == null) {
            ownDeliveryTime = null;
         } else {
            ownDeliveryTime = ownDeliveryCart.addTime;
         }

         Intrinsics.checkNotNull(ownDeliveryTime);
         addTime = ownDeliveryTime;
      }

      // The other cart's times are read the same way; client time decides and add time breaks
      // ties. Example: client times 100 and 200 give -1, while equal client times with add times 5
      // and 3 give 1.
      long otherClientTime;
      long otherAddTime;
      if(cart.type == CartData.CartType.OCHA_CART) {
         Cart otherCart = cart.ochaCart;
         Long otherTime;
         if(otherCart == null) {
            otherTime = null;
         } else {
            otherTime = otherCart.clientTime;
         }

         Intrinsics.checkNotNull(otherTime);
         otherClientTime = otherTime;
         otherCart = cart.ochaCart;
         if(otherCart == null) {
            otherTime = null;
         } else {
            otherTime = otherCart.addTime;
         }

         Intrinsics.checkNotNull(otherTime);
         otherAddTime = otherTime;
      } else {
         OrderCart otherDeliveryCart = cart.deliveryCart;
         Long otherDeliveryTime;
         if(otherDeliveryCart == null) {
            otherDeliveryTime = null;
         } else {
            otherDeliveryTime = otherDeliveryCart.clientTime;
         }

         Intrinsics.checkNotNull(otherDeliveryTime);
         otherClientTime = otherDeliveryTime;
         otherDeliveryCart = cart.deliveryCart;
         if(otherDeliveryCart == null) {
            otherDeliveryTime = null;
         } else {
            otherDeliveryTime = otherDeliveryCart.addTime;
         }

         Intrinsics.checkNotNull(otherDeliveryTime);
         otherAddTime = otherDeliveryTime;
      }

      // The times are compared as longs, so distant times still sort by their real order.
      return clientTime == otherClientTime?Long.compare(addTime, otherAddTime):Long.compare(clientTime, otherClientTime);
   }

   /**
    * Tags which of the two cart fields a CartData holds.
    */
   public enum CartType {
      OCHA_CART,
      DELIVERY_CART
   }
}
