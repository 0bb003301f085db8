/*
 * A tax configured on an order. It is built from a Tax definition, holds per-item tax entries, and
 * has helpers that classify its price type and tax type ids.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxType;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class OrderTaxSetting extends OrderStatusHolder {
    @SerializedName("tax_cid")
    public String taxId;
    @SerializedName("name")
    public String name;
    @SerializedName("percent")
    public BigDecimal percent;
    @SerializedName("price_type")
    public int priceType;
    @SerializedName("tax_type")
    public int taxType;

    @SerializedName("item_taxes")
    public List<OrderItemTax> itemTaxes;

    public OrderTaxSetting() {
    }

    /**
     * Stores the tax's clientId as taxId, the link back to the definition, and its pricingMode as
     * priceType. itemTaxes stays null.
     */
    public OrderTaxSetting(Tax tax) {
        this.taxId = tax.clientId;
        this.name = tax.name;
        this.percent = tax.percent;
        this.priceType = tax.pricingMode;
        this.taxType = tax.taxType;
    }

    /**
     * Ids other than the add and included ones map to PRICE_NA.
     */
    public TaxPriceType getPriceType() {
        if (priceType == TaxPriceType.PRICE_ADD.id) {
            return TaxPriceType.PRICE_ADD;
        } else if (priceType == TaxPriceType.PRICE_INCLUDED.id) {
            return TaxPriceType.PRICE_INCLUDED;
        } else {
            return TaxPriceType.PRICE_NA;
        }
    }

    /**
     * VAT counts as a normal tax alongside TAX_NORMAL. Service charge is tested separately by
     * isServiceCharge.
     */
    public boolean isNormalTax() {
        return (taxType == TaxType.TAX_NORMAL.id || taxType == TaxType.VAT.id);
    }

    public boolean isServiceCharge() {
        return taxType == TaxType.TAX_SERVICE_CHARGE.id;
    }
}
