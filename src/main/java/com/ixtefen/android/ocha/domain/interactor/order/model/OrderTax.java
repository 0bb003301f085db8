/*
 * A tax applied to an order, with its name, percent, price type and tax type ids, and both the
 * original and the final taxed values.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderTax extends OrderStatusHolder {
    @SerializedName("name")
    public String name;
    @SerializedName("percent")
    public BigDecimal percent;
    @SerializedName("price_type")
    public int priceType;
    @SerializedName("tax_type")
    public int taxType;

    @SerializedName("taxed_value_original")
    public BigDecimal taxedValueOriginal;
    @SerializedName("taxed_value")
    public BigDecimal taxedValue;

    /**
     * After the inherited copy, this assigns a fresh clientId and copies every tax field, so the
     * copy can join another payment as a separate entity.
     */
    public void copyFrom(OrderTax that) {
        super.copyFrom(that);
        clientId = LoginSession.generateSessionId();
        status = that.status;
        name = that.name;
        percent = that.percent;
        priceType = that.priceType;
        taxType = that.taxType;
        taxedValueOriginal = that.taxedValueOriginal;
        taxedValue = that.taxedValue;
    }
}
