/*
 * Read-only modifier option for a kitchen print, with set name, option name, unit price and
 * quantity. No constructor or setter assigns the fields, so they are set by deserialization under
 * the SerializedName keys; equals and hashCode cover all four.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class KitchenModifierOption {
    @SerializedName("setName")
    private String setName;
    @SerializedName("optionName")
    private String optionName;
    /**
     * Compared with BigDecimal.equals, which also compares scale, so prices of 1.0 and 1.00 make
     * two options unequal.
     */
    @SerializedName("unitPrice")
    private BigDecimal unitPrice;
    /**
     * The quantity is kept as the raw JSON string, not as a number.
     */
    @SerializedName("quantity")
    private String quantity;

    public final String getSetName() {
        return setName;
    }

    public final String getOptionName() {
        return optionName;
    }

    public final BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public final String getQuantity() {
        return quantity;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KitchenModifierOption)) {
            return false;
        }
        KitchenModifierOption other = (KitchenModifierOption) obj;
        if (!Intrinsics.areEqual(setName, other.setName)) {
            return false;
        }
        if (!Intrinsics.areEqual(optionName, other.optionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(unitPrice, other.unitPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual(quantity, other.quantity)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String setName = this.setName;
        int i = 0;
        // Folds the four fields in declaration order as ((h1*31 + h2)*31 + h3)*31 + h4, with 0 for
        // each null field.
        int result = (setName != null ? setName.hashCode() : 0) * 31;
        String optionName = this.optionName;
        result = (result + (optionName != null ? optionName.hashCode() : 0)) * 31;
        BigDecimal unitPrice = this.unitPrice;
        result = (result + (unitPrice != null ? unitPrice.hashCode() : 0)) * 31;
        String quantity = this.quantity;
        if (quantity != null) {
            i = quantity.hashCode();
        }
        return result + i;
    }

    @Override
    public String toString() {
        // The printed label is IOSKitchenModifierOption, not the class name.
        return "IOSKitchenModifierOption(setName=" + setName + ", optionName=" + optionName + ", unitPrice=" + unitPrice + ", quantity=" + quantity + ")";
    }
}
