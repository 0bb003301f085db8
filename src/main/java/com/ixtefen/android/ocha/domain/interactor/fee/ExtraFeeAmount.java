/*
 * Immutable pair of a cart extra fee and a BigDecimal amount.
 */
package com.ixtefen.android.ocha.domain.interactor.fee;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;

import java.io.Serializable;
import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class ExtraFeeAmount implements Serializable {
    private final CartExtraFee extraFee;
    private final BigDecimal amount;

    /**
     * Kotlin's checkNotNullParameter throws on a null argument, and both fields are final, so
     * neither getter ever returns null.
     */
    public ExtraFeeAmount(CartExtraFee extraFee, BigDecimal amount) {
        Intrinsics.checkNotNullParameter(extraFee, "extraFee");
        Intrinsics.checkNotNullParameter(amount, "amount");
        this.extraFee = extraFee;
        this.amount = amount;
    }

    public final CartExtraFee getExtraFee() {
        return this.extraFee;
    }

    public final BigDecimal getAmount() {
        return this.amount;
    }
}
