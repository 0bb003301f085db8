package com.ixtefen.android.ocha.domain.exception;

public class NoPrinterException extends BaseRuntimeException {
    public NoPrinterException(String message) {
        super(message);
    }
}
