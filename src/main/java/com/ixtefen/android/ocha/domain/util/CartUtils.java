/*
 * Turns carts into groups and display payloads. groupByTable logs and drops disabled carts, then
 * files each remaining cart under one string key, keeping input order within each key.
 * toDisplayModels wraps every cart in a CartPayload and copies only its non-empty related lists,
 * so empty ones leave the payload fields as they were.
 */
package com.ixtefen.android.ocha.domain.util;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartUtils {
    public static HashMap<String, List<Cart>> groupByTable(List<Cart> list) {
        HashMap<String, List<Cart>> hashMap = new HashMap<>();
        // A null list yields an empty map rather than null.
        if (list != null) {
            for (Cart cart : list) {
                if (!cart.enabled) {
                    AppLog.logInfo("[Cart]CartUtils cart remove because enabled: false");
                }
                if (cart.enabled) {
                    // Keys are chosen in this order. First comes the active table's client id when
                    // the cart has table info without a number. Next is the table number as text
                    // when it is above zero, so table 7 gives "7". Last is the cart's own client
                    // id.
                    if (cart.hasTableInfoWithoutNumber()) {
                        addToMap(hashMap, cart.getActiveTableInfo().tableClientId, cart);
                    } else if (cart.tableNumber > 0) {
                        addToMap(hashMap, String.valueOf(cart.tableNumber), cart);
                    } else {
                        addToMap(hashMap, cart.clientId, cart);
                    }
                }
            }
        }
        return hashMap;
    }

    private static void addToMap(HashMap<String, List<Cart>> hashMap, String str, Cart cart) {
        // Later carts with the same key are appended to the existing list, so every key maps to a
        // list of at least one cart.
        if (hashMap.containsKey(str)) {
            hashMap.get(str).add(cart);
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(cart);
        hashMap.put(str, arrayList);
    }

    public static List<CartPayload> toDisplayModels(List<Cart> list) {
        ArrayList<CartPayload> arrayList = new ArrayList<>();
        for (Cart next : list) {
            CartPayload cartPayload = new CartPayload();
            cartPayload.cart = next;
            // Charges are copied as they are, even when null or empty, unlike the fields below.
            cartPayload.cartDiscounts = next.cartCharges;
            if (next.cartItems != null && !next.cartItems.isEmpty()) {
                cartPayload.items = next.cartItems;
            }
            if (next.cartAdditions != null && !next.cartAdditions.isEmpty()) {
                cartPayload.editings = next.cartAdditions;
            }
            if (next.tableInfos != null && !next.tableInfos.isEmpty()) {
                cartPayload.tables = next.tableInfos;
            }
            if (next.membership != null) {
                cartPayload.cartMember = next.membership;
            }
            if (next.cartModifiers != null && !next.cartModifiers.isEmpty()) {
                cartPayload.extraFees = next.cartModifiers;
            }
            arrayList.add(cartPayload);
        }
        return arrayList;
    }
}
