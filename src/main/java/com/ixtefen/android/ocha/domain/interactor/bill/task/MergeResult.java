/*
 * Pair returned by CartMergeTask: the disabled copy of the cart whose items were moved, and the
 * target cart that received them, compared by the carts' own equals.
 */
package com.ixtefen.android.ocha.domain.interactor.bill.task;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;

import java.util.Objects;

public final class MergeResult {
    private final Cart currentCart;
    private final Cart mergeTarget;

    public MergeResult(Cart currentCart, Cart mergeTarget) {
        this.currentCart = currentCart;
        this.mergeTarget = mergeTarget;
    }

    public final Cart getCurrentCart() {
        return this.currentCart;
    }

    public final Cart getMergeTarget() {
        return this.mergeTarget;
    }

    /**
     * Two results are equal when both carts match under Objects.equals, so nulls on the same side
     * count as equal. The labelled block only routes the matching case to true.
     */
    public boolean equals(Object other) {
        label34:
        {
            if (this != other) {
                if (other instanceof MergeResult) {
                    MergeResult result = (MergeResult) other;
                    if (Objects.equals(this.currentCart, result.currentCart) && Objects.equals(this.mergeTarget, result.mergeTarget)) {
                        break label34;
                    }

                    return false;
                }

                return false;
            }

            return true;
        }

        return true;
    }

    /**
     * Null carts hash as 0 and the two hashes are combined with factor 31. For example, a null
     * currentCart and a target hashing to 7 give 0 * 31 + 7 = 7.
     */
    public int hashCode() {
        int targetHash = 0;
        Cart cart = this.currentCart;
        int currentHash;
        if (cart == null) {
            currentHash = 0;
        } else {
            currentHash = cart.hashCode();
        }

        cart = this.mergeTarget;
        if (cart != null) {
            targetHash = cart.hashCode();
        }

        return (currentHash * 31) + targetHash;
    }

    public String toString() {
        return "MergeResult(currentCart=" + this.currentCart + ", mergeTarget=" + this.mergeTarget + ")";
    }
}
