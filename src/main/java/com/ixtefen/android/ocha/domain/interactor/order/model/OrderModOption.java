/*
 * Order-side copy of one modifier option chosen on a cart item, with its set and option ids and
 * names, unit price and quantity. OrderItem adds calculateTotalPrice of each enabled option to the
 * item total before multiplying by quantity.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderModOption extends OrderStatusHolder {
    @SerializedName("mod_opt_cid")
    public String modOptionClientId;
    @SerializedName("mod_set_name")
    public String modSetName;
    @SerializedName("mod_opt_name")
    public String modOptionName;
    @SerializedName("mod_set_cid")
    public String modSetClientId;
    @SerializedName("unit_price")
    public BigDecimal unitPrice;
    @SerializedName("mod_quantity")
    public int modQuantity = 1;

    public OrderModOption(CartModifierOption modifierOption) {
        this.modOptionClientId = modifierOption.modOptionClientId;
        this.modSetName = modifierOption.modSetName;
        this.modOptionName = modifierOption.modOptionName;
        this.modSetClientId = modifierOption.modSetClientId;
        this.unitPrice = modifierOption.unitPrice;
        this.modQuantity = modifierOption.modQuantity;
    }

    /**
     * Unit price times option quantity, computed exactly because an int becomes a BigDecimal
     * without rounding: 12.50 x 2 gives 25.00.
     */
    public BigDecimal calculateTotalPrice() {
        return unitPrice.multiply(new BigDecimal(modQuantity));
    }
}
