/*
 * Holds one modifier option chosen for a cart line, mapped by Gson, with its set, price and
 * quantity, plus transient links to the source modifier, set and ingredient. It is built from a
 * ModifierOption, copied by copyOf with fresh session ids, or copied by cloneModifier keeping the
 * existing ids. getTotalPrice gives unit price times quantity.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CartModifierOption extends SyncEntity {
    @SerializedName("mod_set_cid")
    public String modSetClientId;
    @SerializedName("mod_opt_cid")
    public String modOptionClientId;
    @SerializedName("unit_price")
    public BigDecimal unitPrice;
    @SerializedName("mod_quantity")
    public int modQuantity = 1;
    @SerializedName("mod_set_name")
    public String modSetName;
    @SerializedName("mod_opt_name")
    public String modOptionName;

    @SerializedName("uid")
    public long userId;
    @SerializedName("device_id")
    public long deviceId;

    public transient ModifierOption sourceModifier = null;
    public transient ModifierSet sourceModifierSet = null;
    public transient IngredientItem sourceIngredient = null;


    public CartModifierOption() {
    }

    public CartModifierOption(BigDecimal price) {
        unitPrice = price;
    }

    /**
     * Of the transient links, only sourceIngredient is set here; sourceModifier and
     * sourceModifierSet stay null.
     */
    public CartModifierOption(ModifierOption modifier) {
        this(modifier.price);
        modSetClientId = modifier.modSetClientId;
        modSetName = modifier.itemClientId;
        modOptionClientId = modifier.clientId;
        modOptionName = modifier.name;
        sourceIngredient = modifier.ingredient;

        userId = LoginSession.getExpiresAt();
        deviceId = LoginSession.getValidUntil();
        modQuantity = 1;
    }

    /**
     * clone properties except client id
     */
    public static CartModifierOption copyOf(CartModifierOption modifierOption) {
        // Carries sourceModifier and sourceModifierSet but not sourceIngredient, and stamps userId
        // and deviceId from the current session.
        CartModifierOption ncmo = new CartModifierOption(modifierOption.unitPrice);
        ncmo.modSetClientId = modifierOption.modSetClientId;
        ncmo.modSetName = modifierOption.modSetName;
        ncmo.modOptionClientId = modifierOption.modOptionClientId;
        ncmo.modOptionName = modifierOption.modOptionName;
        ncmo.userId = LoginSession.getExpiresAt();
        ncmo.deviceId = LoginSession.getValidUntil();
        ncmo.sourceModifier = modifierOption.sourceModifier;
        ncmo.sourceModifierSet = modifierOption.sourceModifierSet;
        ncmo.modQuantity = modifierOption.modQuantity;
        return ncmo;
    }

    /**
     * Throws NullPointerException when unitPrice is null, which CartItem.getSubtotal checks before
     * calling. 5.00 with modQuantity 3 gives 15.00.
     */
    public BigDecimal getTotalPrice() {
        return unitPrice.multiply(new BigDecimal(modQuantity));
    }

    /**
     * clone option fields, keeping user and device ids
     */
    public CartModifierOption cloneModifier() {
        // Unlike copyOf, this carries sourceIngredient and the existing userId and deviceId, and
        // leaves sourceModifier and sourceModifierSet null.
        CartModifierOption nmo = new CartModifierOption(unitPrice);

        nmo.modSetClientId = modSetClientId;
        nmo.modSetName = modSetName;
        nmo.modOptionClientId = modOptionClientId;
        nmo.modOptionName = modOptionName;

        nmo.sourceIngredient = sourceIngredient;
        nmo.userId = userId;
        nmo.deviceId = deviceId;
        nmo.modQuantity = modQuantity;

        return nmo;
    }
}
