package com.ixtefen.android.ocha.domain.exception;

public class NoStaffInfoException extends BaseRuntimeException {
    public NoStaffInfoException(String message) {
        super(message);
    }
}
