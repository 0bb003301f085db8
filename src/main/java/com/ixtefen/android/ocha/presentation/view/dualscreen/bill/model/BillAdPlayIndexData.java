/*
 * Holds a mutable pair of ad play positions, one for the ocha ad list and one for the user ad
 * list, with equality and hashing over both fields. -1 is what the defaulting constructors put in
 * for a position that is not given.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BillAdPlayIndexData {

    private int ochaAdPlayIndex;
    private int userAdPlayIndex;

    public BillAdPlayIndexData(int ochaAdPlayIndex, int userAdPlayIndex) {
        this.ochaAdPlayIndex = ochaAdPlayIndex;
        this.userAdPlayIndex = userAdPlayIndex;
    }

    /**
     * 默认参数构造：mask 第 0/1 位置位时对应索引取 -1
     */
    public BillAdPlayIndexData(int ochaAdPlayIndex, int userAdPlayIndex, int mask, DefaultConstructorMarker marker) {
        // Example: mask 3 sets both bits, so the call yields (-1, -1) whatever indexes are passed,
        // while mask 2 keeps the ocha index and gives the user index -1. The marker is never read.
        this((mask & 1) != 0 ? -1 : ochaAdPlayIndex, (mask & 2) != 0 ? -1 : userAdPlayIndex);
    }

    public final int getOchaAdPlayIndex() {
        return this.ochaAdPlayIndex;
    }

    public final void setOchaAdPlayIndex(int i) {
        this.ochaAdPlayIndex = i;
    }

    public final int getUserAdPlayIndex() {
        return this.userAdPlayIndex;
    }

    public final void setUserAdPlayIndex(int userAdPlayIndex) {
        this.userAdPlayIndex = userAdPlayIndex;
    }

    /**
     * 二次构造
     */
    public BillAdPlayIndexData() {
        // Passing mask 3 means an object made this way starts at (-1, -1), not (0, 0); the two
        // zero arguments are ignored.
        this(0, 0, 3, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BillAdPlayIndexData)) {
            return false;
        } else {
            BillAdPlayIndexData billAdPlayIndexData = (BillAdPlayIndexData) other;
            return this.ochaAdPlayIndex == billAdPlayIndexData.ochaAdPlayIndex && this.userAdPlayIndex == billAdPlayIndexData.userAdPlayIndex;
        }
    }

    @Override
    public int hashCode() {
        // Example: ocha 2 and user 5 hash to 2 * 31 + 5 = 67, while the swapped pair (5, 2) hashes
        // to 157, so the order of the fields matters.
        return (Integer.hashCode(this.ochaAdPlayIndex) * 31) + Integer.hashCode(this.userAdPlayIndex);
    }

    @Override
    public String toString() {
        return "BillAdPlayIndexData(billOchaAdPlayIndex=" + this.ochaAdPlayIndex + ", billUserAdPlayIndex=" + this.userAdPlayIndex + ")";
    }
}
