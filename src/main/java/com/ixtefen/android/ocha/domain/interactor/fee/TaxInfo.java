/*
 * Immutable record of a tax, whether it is included, and a BigDecimal amount.
 */
package com.ixtefen.android.ocha.domain.interactor.fee;

import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class TaxInfo {
    private final Tax tax;
    private final boolean included;
    private final BigDecimal amount;

    /**
     * A null tax or amount throws through Kotlin's checkNotNullParameter, and the fields are
     * final, so getTax and getAmount never return null.
     */
    public TaxInfo(Tax tax, boolean included, BigDecimal amount) {
        Intrinsics.checkNotNullParameter(tax, "tax");
        Intrinsics.checkNotNullParameter(amount, "amount");
        this.tax = tax;
        this.included = included;
        this.amount = amount;
    }

    public final Tax getTax() {
        return this.tax;
    }

    public final boolean isIncluded() {
        return this.included;
    }

    public final BigDecimal getAmount() {
        return this.amount;
    }
}
