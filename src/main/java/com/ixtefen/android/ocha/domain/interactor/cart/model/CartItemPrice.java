/*
 * Holds the price chosen for a cart line, mapped by Gson, with a transient link to the owning
 * line's client id. It is built from an ItemPrice or copied for a new owner; both paths take uid
 * and deviceId from LoginSession. getSignature turns the price into a string used to compare
 * lines.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncHostEntity;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CartItemPrice extends SyncHostEntity {
    @SerializedName("item_price_cid")
    public String itemPriceId;
    @SerializedName("price_name")
    public String name;
    @SerializedName("unit_price")
    public BigDecimal price;

    @SerializedName("uid")
    public long uid;
    @SerializedName("device_id")
    public long deviceId;


    public transient String ownerKey; // client id of the owning cart item

    public CartItemPrice() {
    }

    /**
     * name stays empty unless exposeName is set and the ItemPrice has both a non-empty item id and
     * a non-empty name.
     */
    public CartItemPrice(String ownerClientId, ItemPrice itemPrice, boolean exposeName) {
        this.name = "";
        if (exposeName && !StringUtils.isNullOrEmpty(itemPrice.itemId) && !StringUtils.isNullOrEmpty(itemPrice.name)) {
            name = itemPrice.name;
        }
        price = itemPrice.price;
        itemPriceId = itemPrice.clientId;

        ownerKey = ownerClientId;

        deviceId = LoginSession.getValidUntil();
        uid = LoginSession.getExpiresAt();
    }

    /**
     * Copies only name, price and item price id; the inherited fields are not taken from
     * cartItemPrice.
     */
    public static CartItemPrice copyWithOwner(CartItemPrice cartItemPrice, String ownerClientId) {
        CartItemPrice ncit = new CartItemPrice();
        ncit.name = cartItemPrice.name;
        ncit.price = cartItemPrice.price;
        ncit.itemPriceId = cartItemPrice.itemPriceId;

        ncit.ownerKey = ownerClientId;

        ncit.deviceId = LoginSession.getValidUntil();
        ncit.uid = LoginSession.getExpiresAt();
        return ncit;
    }

    public void copyFieldsFrom(CartItemPrice cartItemPrice) {
        super.mergeByUpdTime(cartItemPrice);
    }

    /**
     * Joins name, plain-string price and item price id, with nulls as empty, so "Large", 45.50 and
     * "p1" give "Large45.50p1". toPlainString keeps the scale, so 45.5 and 45.50 give different
     * signatures.
     */
    public String getSignature() {
        StringBuilder signature = new StringBuilder()
                .append(name == null ? "" : name)
                .append(price == null ? "" : price.toPlainString())
                .append(itemPriceId == null ? "" : itemPriceId);
        return signature.toString();
    }
}
