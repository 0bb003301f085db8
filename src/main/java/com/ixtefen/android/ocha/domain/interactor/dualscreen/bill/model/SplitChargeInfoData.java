package com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model;

import java.io.Serializable;
import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds a total amount and a remaining amount to the charge info for split payments. Both start at
 * zero and reject null, like the inherited amount fields.
 */
public final class SplitChargeInfoData extends DualScreenChargeInfoData implements Serializable {
    private BigDecimal totalAmount = BigDecimal.ZERO;
    private BigDecimal remainingAmount = BigDecimal.ZERO;

    public final void setTotalAmount(BigDecimal bigDecimal) {
        Intrinsics.checkNotNullParameter(bigDecimal, "<set-?>");
        // Nothing ties this value to remainingAmount, so the caller must keep the two consistent.
        this.totalAmount = bigDecimal;
    }

    public final BigDecimal getTotalAmount() {
        return this.totalAmount;
    }

    public final void setRemainingAmount(BigDecimal bigDecimal) {
        Intrinsics.checkNotNullParameter(bigDecimal, "<set-?>");
        this.remainingAmount = bigDecimal;
    }

    public final BigDecimal getRemainingAmount() {
        return this.remainingAmount;
    }
}
