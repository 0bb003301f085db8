/*
 * Serializable record of the charge details shown on the dual screen: the total payable, payment
 * type, change and collected amounts, invoice flag, customer tax fields and a ChargeError held
 * under the name shopeePayQrCode. The class is not final because SplitChargeInfoData extends it.
 * Each BigDecimal field starts at zero and its setter rejects null, so the amount getters never
 * return null. The CharSequence fields and the ChargeError have no null check and start as null.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;

import java.io.Serializable;
import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public class DualScreenChargeInfoData implements Serializable {
    private BigDecimal totalPayable = BigDecimal.ZERO;
    /**
     * Starts as PAY_NA, and its setter rejects null, so getOrderPaymentType never returns null.
     */
    private OrderPaymentType orderPaymentType = OrderPaymentType.PAY_NA;
    /**
     * Nullable, with no default value.
     */
    private ChargeError shopeePayQrCode;
    private boolean isInvoiceEnabled;
    /**
     * The three tax fields accept null and start as null, so readers must handle a missing value.
     */
    private CharSequence customerTaxName;
    private CharSequence customerTaxId;
    private CharSequence customerTaxAddress;
    /**
     * This field and moneyCollected are set independently of totalPayable. The class does not
     * derive change from the other amounts.
     */
    private BigDecimal moneyChange = BigDecimal.ZERO;
    private BigDecimal moneyCollected = BigDecimal.ZERO;

    public BigDecimal getTotalPayable() {
        return totalPayable;
    }

    public void setTotalPayable(BigDecimal bigDecimal) {
        // Throws on null, so the zero default is only ever replaced by a real amount.
        Intrinsics.checkNotNullParameter(bigDecimal, "<set-?>");
        this.totalPayable = bigDecimal;
    }

    public void setOrderPaymentType(OrderPaymentType orderPayType) {
        Intrinsics.checkNotNullParameter(orderPayType, "<set-?>");
        this.orderPaymentType = orderPayType;
    }

    public OrderPaymentType getOrderPaymentType() {
        return this.orderPaymentType;
    }

    /**
     * Accepts null, which clears the stored ChargeError.
     */
    public void setShopeePayQrCode(ChargeError chargeError) {
        this.shopeePayQrCode = chargeError;
    }

    public ChargeError getShopeePayQrCode() {
        return this.shopeePayQrCode;
    }

    public void setInvoiceEnabled(boolean isInvoiceEnabled) {
        this.isInvoiceEnabled = isInvoiceEnabled;
    }

    public boolean isInvoiceEnabled() {
        return this.isInvoiceEnabled;
    }

    public void setCustomerTaxName(CharSequence charSequence) {
        this.customerTaxName = charSequence;
    }

    public CharSequence getCustomerTaxName() {
        return this.customerTaxName;
    }

    public void setCustomerTaxId(CharSequence charSequence) {
        this.customerTaxId = charSequence;
    }

    public CharSequence getCustomerTaxId() {
        return this.customerTaxId;
    }

    public void setCustomerTaxAddress(CharSequence charSequence) {
        this.customerTaxAddress = charSequence;
    }

    public CharSequence getCustomerTaxAddress() {
        return this.customerTaxAddress;
    }

    public void setMoneyChange(BigDecimal bigDecimal) {
        Intrinsics.checkNotNullParameter(bigDecimal, "<set-?>");
        this.moneyChange = bigDecimal;
    }

    public BigDecimal getMoneyChange() {
        return this.moneyChange;
    }

    public void setMoneyCollected(BigDecimal bigDecimal) {
        Intrinsics.checkNotNullParameter(bigDecimal, "<set-?>");
        this.moneyCollected = bigDecimal;
    }

    public BigDecimal getMoneyCollected() {
        return this.moneyCollected;
    }
}
