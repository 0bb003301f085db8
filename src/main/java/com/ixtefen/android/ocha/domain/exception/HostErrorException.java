package com.ixtefen.android.ocha.domain.exception;

import kotlin.b.b.k;

public final class HostErrorException extends NetworkException{
    public HostErrorException(int code, String message){
        // The code and message are passed straight to NetworkException's constructor.
        super(code,message);
        k.d(message,"message");
    }
}
