/*
 * Built from a message alone, leaving the error code at -100. The message is null-checked after
 * the base constructor.
 */
package com.ixtefen.android.ocha.domain.exception;

import kotlin.jvm.internal.Intrinsics;

public final class NoStockException extends BaseRuntimeException {
    public NoStockException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
