/*
 * Runtime exception with a caller-chosen error id and a required message, null-checked after the
 * base stores it.
 */
package com.ixtefen.android.ocha.domain.exception;

import kotlin.jvm.internal.Intrinsics;

public final class ClientException extends BaseRuntimeException {
    public ClientException(int errorId, String message) {
        super(errorId, message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
