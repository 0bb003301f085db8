/*
 * Immutable old/new pair of strings, serialized by Gson under the keys old and new, with value
 * equality so that diffs can be compared and hashed.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ChangedValue {

    @SerializedName("old")
    private final String oldValue;

    @SerializedName("new")
    private final String newValue;

    public ChangedValue(String oldValue, String newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public final String getOldValue() {
        return this.oldValue;
    }

    public final String getNewValue() {
        return this.newValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangedValue)) {
            return false;
        }
        ChangedValue other = (ChangedValue) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses String.equals, so
        // ChangedValue(null, x) equals another ChangedValue(null, x).
        if (!Intrinsics.areEqual(this.oldValue, other.oldValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.newValue, other.newValue)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String oldValue = this.oldValue;
        int i = 0;
        // The hash is 31 times the old hash plus the new hash, with 0 for null; for example, old
        // null and new "5" gives "5".hashCode().
        int result = (oldValue != null ? oldValue.hashCode() : 0) * 31;
        String newValue = this.newValue;
        if (newValue != null) {
            i = newValue.hashCode();
        }
        return result + i;
    }

    @Override
    public String toString() {
        return "ChangedValue(oldValue=" + this.oldValue + ", newValue=" + this.newValue + ")";
    }
}
