/*
 * Holds a list of labelled amounts, each a pair of text and BigDecimal, plus a balance that starts
 * at zero. Callers add entries through the list that getEntries returns, which is the field
 * itself.
 */
package com.ixtefen.android.ocha.domain.interactor.payment;

import java.math.BigDecimal;
import java.util.ArrayList;

import kotlin.Pair;

public final class PaymentBreakdown {
    private ArrayList<Pair<String, BigDecimal>> entries = new ArrayList<>();
    private BigDecimal balance;

    public PaymentBreakdown() {
        BigDecimal ZERO = BigDecimal.ZERO;
        this.balance = ZERO;
    }

    public final ArrayList<Pair<String, BigDecimal>> getEntries() {
        return this.entries;
    }

    public final void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public final BigDecimal getBalance() {
        return this.balance;
    }
}
