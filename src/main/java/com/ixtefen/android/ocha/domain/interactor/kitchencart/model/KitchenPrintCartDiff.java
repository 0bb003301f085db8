/*
 * Read-only Gson model of a kitchen cart diff: lists of deleted, added and returned item diffs,
 * plus old/new pairs for customer count, table number and note. No code here assigns the fields,
 * so they come from deserialization, and any of them is null when its key is absent. equals and
 * hashCode cover all six fields, which lets two diffs be compared as values.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class KitchenPrintCartDiff {
    /**
     * The JSON key deletedItems maps to this field, while toString labels it deleted.
     */
    @SerializedName("deletedItems")
    private List<KitchenPrintCartItemDiff> deletedItems;
    @SerializedName("addedItems")
    private List<KitchenPrintCartItemDiff> addedItems;
    @SerializedName("returnedItems")
    private List<KitchenPrintCartItemDiff> returnedItems;
    @SerializedName("customerCount")
    private ChangedValue customerCount;
    @SerializedName("tableNumber")
    private ChangedValue tableNumber;
    @SerializedName("note")
    private ChangedValue note;

    public final List<KitchenPrintCartItemDiff> getDeletedItems() {
        return deletedItems;
    }

    public final List<KitchenPrintCartItemDiff> getAddedItems() {
        return addedItems;
    }

    public final List<KitchenPrintCartItemDiff> getReturnedItems() {
        return returnedItems;
    }

    public final ChangedValue getCustomerCount() {
        return customerCount;
    }

    public final ChangedValue getTableNumber() {
        return tableNumber;
    }

    public final ChangedValue getNote() {
        return note;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KitchenPrintCartDiff)) {
            return false;
        }
        KitchenPrintCartDiff other = (KitchenPrintCartDiff) obj;
        // Lists compare through List.equals, so the same items in a different order make the diffs
        // unequal; a null list only equals another null.
        if (!Intrinsics.areEqual(deletedItems, other.deletedItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(addedItems, other.addedItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(returnedItems, other.returnedItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(customerCount, other.customerCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(tableNumber, other.tableNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(note, other.note)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<KitchenPrintCartItemDiff> deleted = deletedItems;
        int i = 0;
        // Uses the same 31-based fold as ChangedValue over the six fields in declaration order,
        // with 0 for a null field.
        int result = (deleted != null ? deleted.hashCode() : 0) * 31;
        List<KitchenPrintCartItemDiff> added = addedItems;
        result = (result + (added != null ? added.hashCode() : 0)) * 31;
        List<KitchenPrintCartItemDiff> returned = returnedItems;
        result = (result + (returned != null ? returned.hashCode() : 0)) * 31;
        ChangedValue customerCountValue = customerCount;
        result = (result + (customerCountValue != null ? customerCountValue.hashCode() : 0)) * 31;
        ChangedValue tableNumberValue = tableNumber;
        result = (result + (tableNumberValue != null ? tableNumberValue.hashCode() : 0)) * 31;
        ChangedValue noteValue = note;
        if (noteValue != null) {
            i = noteValue.hashCode();
        }
        return result + i;
    }

    @Override
    public String toString() {
        // The log form is labelled IOSKitchenPrintCartDiff and prints each list and ChangedValue
        // through its own toString.
        return "IOSKitchenPrintCartDiff(deleted=" + deletedItems + ", added=" + addedItems + ", returned=" + returnedItems + ", customerCount=" + customerCount + ", tableNumber=" + tableNumber + ", note=" + note + ")";
    }
}
