package com.ixtefen.android.ocha.domain.exception;

public class ImageFailedException extends BaseRuntimeException {
    public ImageFailedException(String message) {
        super(message);
    }
}
