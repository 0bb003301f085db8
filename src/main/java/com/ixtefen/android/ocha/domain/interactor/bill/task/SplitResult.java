/*
 * Immutable pair returned by the split-bill task: the stored cart the items were taken from and
 * the new cart built from them, with equality, hash code and text form over both.
 */
package com.ixtefen.android.ocha.domain.interactor.bill.task;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;

import kotlin.jvm.internal.Intrinsics;

public final class SplitResult {

    private final Cart originalCart;
    private final Cart splitCart;

    public SplitResult(Cart originalCart, Cart splitCart) {
        this.originalCart = originalCart;
        this.splitCart = splitCart;
    }

    public final Cart getOriginalCart() {
        return originalCart;
    }

    public final Cart getSplitCart() {
        return splitCart;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SplitResult)) {
            return false;
        }
        SplitResult other = (SplitResult) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals.
        if (!Intrinsics.areEqual(originalCart, other.originalCart)) {
            return false;
        }
        if (!Intrinsics.areEqual(splitCart, other.splitCart)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the hashes as original * 31 + split, so swapping the two carts usually changes
        // the result.
        return originalCart.hashCode() * 31 + splitCart.hashCode();
    }

    @Override
    public String toString() {
        return "SplitResult(originalCart=" + originalCart + ", splitCart=" + splitCart + ")";
    }
}
