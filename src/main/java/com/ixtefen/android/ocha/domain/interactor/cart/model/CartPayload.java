/*
 * Bundles a cart with its items, extra fees, discounts, edits, table records and member data into
 * one object that Gson maps to and from the keys shown.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMemberData;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartPayload {
    @SerializedName("cart")
    public Cart cart;
    @SerializedName("items")
    public List<CartItem> items;

    @SerializedName("extra_fees")
    public List<CartExtraFee> extraFees;

    @SerializedName("discounts")
    public List<CartDiscount> cartDiscounts;
    @SerializedName("editings")
    public List<CartEditing> editings;
    @SerializedName("tables")
    public List<TableAreaOrderRecord> tables;
    @SerializedName("cart_member")
    public CartMemberData cartMember;
}
