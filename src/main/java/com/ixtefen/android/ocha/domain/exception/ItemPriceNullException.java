package com.ixtefen.android.ocha.domain.exception;

public class ItemPriceNullException extends BaseRuntimeException {
    public ItemPriceNullException(String message) {
        super(message);
    }
}
