/*
 * NetworkException subtype carrying a code and a message. A null message throws after the parent
 * constructor runs.
 */
package com.ixtefen.android.ocha.domain.exception;

import kotlin.jvm.internal.Intrinsics;

public final class HostErrorException extends NetworkException{
    public HostErrorException(int code, String message){
        super(code,message);
        Intrinsics.checkNotNullParameter(message,"message");
    }
}
