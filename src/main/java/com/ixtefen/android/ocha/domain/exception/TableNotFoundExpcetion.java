package com.ixtefen.android.ocha.domain.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TableNotFoundExpcetion extends BaseRuntimeException {
    public TableNotFoundExpcetion(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }

    // Default-argument constructor: the default message is used when bit 1 of the mask is set.
    public TableNotFoundExpcetion(String message, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, a mask of 1 ignores the passed message and uses "Table not found error".
        this((defaultsMask & 1) != 0 ? "Table not found error" : message);
    }

    public TableNotFoundExpcetion() {
        // Mask 1 discards the null message, so the non-null check passes.
        this(null, 1, null);
    }
}
