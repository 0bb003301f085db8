/*
 * Describes one cart line of a kitchen print payload as Gson reads it, and rebuilds a CartItem
 * from it in toCartItem. Quantities arrive as text and are parsed there, falling back to 1 when
 * parsing fails, while weight, price and modifiers are filled only when present. Each
 * KitchenModifierOption in modifiers becomes one CartModifierOption on the result. equals compares
 * all ten fields, and hashCode combines them with the usual factor of 31.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemType;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class KitchenPrintCartItemDiff {

    @SerializedName("itemCid")
    private String itemCid;

    @SerializedName("itemName")
    private String itemName;

    @SerializedName("unitPrice")
    private BigDecimal unitPrice;

    @SerializedName("priceName")
    private String priceName;

    /**
     * Kept as text; toCartItem turns it into an int, so "2" gives 2, while "1.5", blank text or
     * null fall back to 1.
     */
    @SerializedName("quantity")
    private String quantity;

    /**
     * Boxed, so it can be absent; in toCartItem only Boolean true selects the weight item type,
     * and null or false give the normal type.
     */
    @SerializedName("isWeight")
    private Boolean isWeight;

    @SerializedName("note")
    private String note;

    @SerializedName("weight")
    private BigDecimal weight;

    @SerializedName("unitName")
    private String unitName;

    @SerializedName("modifiers")
    private List<KitchenModifierOption> modifiers;

    public final BigDecimal getUnitPrice() {
        return this.unitPrice;
    }

    public final String getPriceName() {
        return this.priceName;
    }

    /**
     * 转换成CartItem对象
     */
    public final CartItem toCartItem() {
        CartItem cartItemEntity = new CartItem();
        // The same cid serves as both item id and client id, and the client id then becomes the
        // owner key of the price built below.
        cartItemEntity.itemId = cartItemEntity.clientId = this.itemCid;
        cartItemEntity.itemName = this.itemName;
        cartItemEntity.cartItemType = (Intrinsics.areEqual(this.isWeight, true) ? ItemType.ITEM_TYPE_WEIGHT : ItemType.ITEM_TYPE_NORMAL).id;
        cartItemEntity.priceName = this.priceName;
        // A CartItemPrice is attached only when a price name came in; with no name the unit price
        // is dropped and cartItemPrice keeps the value CartItem gives it.
        if (cartItemEntity.priceName != null) {
            CartItemPrice cartItemPriceEntity = new CartItemPrice();
            cartItemPriceEntity.ownerKey = cartItemEntity.clientId;
            cartItemPriceEntity.price = this.getUnitPrice();
            cartItemPriceEntity.name = this.getPriceName();
            cartItemEntity.cartItemPrice = cartItemPriceEntity;
        }
        cartItemEntity.note = this.note;
        try {
            cartItemEntity.quantity = Integer.parseInt(this.quantity);
        } catch (Exception e) {
            cartItemEntity.quantity = 1;
        }
        BigDecimal weight = this.weight;
        // A missing weight becomes zero rather than null, so CartItem.weight holds a number for
        // normal items too.
        cartItemEntity.weight = weight != null ? weight : BigDecimal.ZERO;
        cartItemEntity.unitName = this.unitName;

        // An empty or missing modifier list leaves modifierOptionList as CartItem sets it, instead
        // of replacing it with an empty list.
        if (this.modifiers != null && !this.modifiers.isEmpty()) {
            List<CartModifierOption> arrayList = new ArrayList<>();
            for (KitchenModifierOption modifier : this.modifiers) {
                CartModifierOption modifierOptionEntity = new CartModifierOption();
                modifierOptionEntity.modSetName = modifier.getSetName();
                modifierOptionEntity.modOptionName = modifier.getOptionName();
                try {
                    String modifierQuantity = modifier.getQuantity();
                    // A null modifier quantity counts as 1 without parsing; "3" gives 3, and
                    // unparsable text is caught below and also gives 1.
                    modifierOptionEntity.modQuantity = modifierQuantity == null ? 1 : Integer.parseInt(modifierQuantity);
                } catch (Exception e2) {
                    modifierOptionEntity.modQuantity = 1;
                }
                modifierOptionEntity.unitPrice = modifier.getUnitPrice();
                arrayList.add(modifierOptionEntity);
            }
            cartItemEntity.modifierOptionList = (List) arrayList;
        }
        return cartItemEntity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof KitchenPrintCartItemDiff) {
            KitchenPrintCartItemDiff iOSKitchenPrintCartItemDiff = (KitchenPrintCartItemDiff) obj;
            return Intrinsics.areEqual(this.itemCid, iOSKitchenPrintCartItemDiff.itemCid) &&
                    Intrinsics.areEqual(this.itemName, iOSKitchenPrintCartItemDiff.itemName) &&
                    Intrinsics.areEqual(this.unitPrice, iOSKitchenPrintCartItemDiff.unitPrice) &&
                    Intrinsics.areEqual(this.priceName, iOSKitchenPrintCartItemDiff.priceName) &&
                    Intrinsics.areEqual(this.quantity, iOSKitchenPrintCartItemDiff.quantity) &&
                    Intrinsics.areEqual(this.isWeight, iOSKitchenPrintCartItemDiff.isWeight) &&
                    Intrinsics.areEqual(this.note, iOSKitchenPrintCartItemDiff.note) &&
                    Intrinsics.areEqual(this.weight, iOSKitchenPrintCartItemDiff.weight) &&
                    Intrinsics.areEqual(this.unitName, iOSKitchenPrintCartItemDiff.unitName) &&
                    Intrinsics.areEqual(this.modifiers, iOSKitchenPrintCartItemDiff.modifiers);
        }
        return false;
    }

    @Override
    public final String toString() {
        return "IOSKitchenPrintCartItemDiff(cid=" + this.itemCid + ", name=" + this.itemName + ", unitPrice=" + this.unitPrice + ", priceName=" + this.priceName + ", quantity=" + this.quantity + ", isWeight=" + this.isWeight + ", note=" + this.note + ", weight=" + this.weight + ", unit=" + this.unitName + ", modifier=" + this.modifiers + ")";
    }

    @Override public final int hashCode() {
        // Each field is folded in as 31 * result plus its hash, in the order equals compares them,
        // with the null-checked fields counting as 0 when null.
        int result = this.itemCid.hashCode();
        result = 31 * result + this.itemName.hashCode();
        result = 31 * result + (this.unitPrice == null ? 0 : this.unitPrice.hashCode());
        result = 31 * result + (this.priceName == null ? 0 : this.priceName.hashCode());
        result = 31 * result + this.quantity.hashCode();
        result = 31 * result + (this.isWeight == null ? 0 : this.isWeight.hashCode());
        result = 31 * result + (this.note == null ? 0 : this.note.hashCode());
        result = 31 * result + (this.weight == null ? 0 : this.weight.hashCode());
        result = 31 * result + (this.unitName == null ? 0 : this.unitName.hashCode());
        return 31 * result + (this.modifiers == null ? 0 : this.modifiers.hashCode());
    }


}
