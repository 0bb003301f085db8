/*
 * Loads, looks up, updates and merges carts and cart items; both load methods return a Boolean
 * paired with cart items. CartDataStoreDefaults lets a caller leave out the loadCartFromServer
 * value.
 */
package com.ixtefen.android.ocha.domain.interactor.host.repo;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;

import java.util.List;

import kotlin.Pair;

public interface CartDataStore {
   Pair<Boolean, List<CartPayload>> loadCartFromServer(long value);

   Cart findCart(String id);

   CartPayload findCartItem(String id);

   List<CartPayload> getCartItemsByIds(List<Long> ids);

   Pair<Boolean, List<CartPayload>> loadLocalCart();

   List<CartPayload> updateCartItems(List<? extends CartPayload> items);

   List<CartPayload> mergeCartItems(List<? extends CartPayload> items);

   List<Cart> getAllCarts();

   public static final class CartDataStoreDefaults {
      // Uses 0 for the value when bit 0 of the mask is set.
      public static Pair loadCartFromServer$default(CartDataStore store, long value, int mask, Object handler) {
         // Any non-null handler throws UnsupportedOperationException before the store is called.
         if(handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadCartFromServer");
         } else {
            if((mask & 1) != 0) {
               value = 0L;
            }

            // Other mask bits are ignored: mask 1 with value 42 calls loadCartFromServer(0), while
            // mask 0 passes 42 through.
            return store.loadCartFromServer(value);
         }
      }
   }
}
