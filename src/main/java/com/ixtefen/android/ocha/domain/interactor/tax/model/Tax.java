/*
 * Tax record that Gson maps to and from the snake_case keys shown, with helpers that turn its
 * integer codes into enum kinds.
 */
package com.ixtefen.android.ocha.domain.interactor.tax.model;

import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxType;
import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Tax extends SyncEntity {
    @SerializedName("name")
    public String name;

    /**
     * To check if tax is active or not.
     */
    @SerializedName("is_active")
    public boolean isActive;

    /**
     * To decide price type. {@link TaxPriceType}
     */
    @SerializedName("price_type")
    public int pricingMode;

    @SerializedName("percent")
    public BigDecimal percent;

    @SerializedName("tax_type")
    public int taxType = TaxType.TAX_NORMAL.id;

    /**
     * Only an exact match with the PRICE_INCLUDED id gives included. Any other code, including an
     * unknown one, reads as PRICE_ADD.
     */
    public TaxPriceType getPriceType() {
        if (pricingMode == TaxPriceType.PRICE_INCLUDED.id) {
            return TaxPriceType.PRICE_INCLUDED;
        }
        return TaxPriceType.PRICE_ADD;
    }

    public void setPriceType(TaxPriceType type) {
        pricingMode = type.id;
    }

    /**
     * Normal taxes and VAT are grouped together here. Service charges and any other type return
     * false.
     */
    public boolean isNormalOrVat() {
        return taxType == TaxType.TAX_NORMAL.id || taxType == TaxType.VAT.id;
    }

    public boolean isServiceCharge() {
        return taxType == TaxType.TAX_SERVICE_CHARGE.id;
    }
}
