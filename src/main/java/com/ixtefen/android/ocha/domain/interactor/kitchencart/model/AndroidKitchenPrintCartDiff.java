/*
 * Holds one kitchen-print cart change set as an immutable value: the item lists that were deleted,
 * added and returned, plus old-to-new ChangedValue records for customer count, table number and
 * note. Gson fills each field from the key in its @SerializedName, and the constructor is the
 * other way to set them. equals, hashCode and toString all read the same six fields, so two
 * instances built from equal lists and values compare equal and hash alike.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AndroidKitchenPrintCartDiff {

    @SerializedName("deletedItems")
    private final List<CartItem> deletedItems;

    @SerializedName("addedItems")
    private final List<CartItem> addedItems;

    @SerializedName("returnedItems")
    private final List<CartItem> returnedItems;

    @SerializedName("customerCount")
    private final ChangedValue customerCount;

    @SerializedName("tableNumber")
    private final ChangedValue tableNumber;

    @SerializedName("note")
    private final ChangedValue note;

    /**
     * The wildcard lists are cast to List<CartItem> and stored as given, without copying, so later
     * changes to a caller's list show through the getters; any argument may be null.
     */
    public AndroidKitchenPrintCartDiff(List<? extends CartItem> deleted, List<? extends CartItem> added, List<? extends CartItem> returned, ChangedValue customerCount, ChangedValue tableNumber, ChangedValue note) {
        this.deletedItems = (List<CartItem>) deleted;
        this.addedItems = (List<CartItem>) added;
        this.returnedItems = (List<CartItem>) returned;
        this.customerCount = customerCount;
        this.tableNumber = tableNumber;
        this.note = note;
    }

    public final List<CartItem> getDeletedItems() {
        return this.deletedItems;
    }

    public final List<CartItem> getAddedItems() {
        return this.addedItems;
    }

    public final List<CartItem> getReturnedItems() {
        return this.returnedItems;
    }

    public final ChangedValue getCustomerCount() {
        return this.customerCount;
    }

    public final ChangedValue getTableNumber() {
        return this.tableNumber;
    }

    public final ChangedValue getNote() {
        return this.note;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AndroidKitchenPrintCartDiff)) {
            return false;
        } else {
            AndroidKitchenPrintCartDiff that = (AndroidKitchenPrintCartDiff) other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the
            // list fields compare element by element and in order.
            return Intrinsics.areEqual(this.deletedItems, that.deletedItems) && Intrinsics.areEqual(this.addedItems, that.addedItems) && Intrinsics.areEqual(this.returnedItems, that.returnedItems) && Intrinsics.areEqual(this.customerCount, that.customerCount) && Intrinsics.areEqual(this.tableNumber, that.tableNumber) && Intrinsics.areEqual(this.note, that.note);
        }
    }

    @Override
    public final String toString() {
        return "KitchenPrintCartDiff(deleted=" + this.deletedItems + ", added=" + this.addedItems + ", returned=" + this.returnedItems + ", customerCount=" + this.customerCount + ", tableNumber=" + this.tableNumber + ", note=" + this.note + ")";
    }

    @Override
    public final int hashCode() {
        // A null field counts as 0 and each step multiplies the running value by 31, in the same
        // field order equals uses, so equal diffs get equal hashes; with all six fields null the
        // result is 0.
        int result = this.deletedItems == null ? 0 : this.deletedItems.hashCode();
        result = 31 * result + (this.addedItems == null ? 0 : this.addedItems.hashCode());
        result = 31 * result + (this.returnedItems == null ? 0 : this.returnedItems.hashCode());
        result = 31 * result + (this.customerCount == null ? 0 : this.customerCount.hashCode());
        result = 31 * result + (this.tableNumber == null ? 0 : this.tableNumber.hashCode());
        return result * 31 + (this.note == null ? 0 : this.note.hashCode());
    }
}
