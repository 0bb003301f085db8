package com.ixtefen.receiptprintservice.markup.exception;

/**
 * A receipt markup tree that cannot be built, e.g. a child added to a leaf component.
 */
public class MarkUpException extends Exception {
    public MarkUpException(String message) {
        super(message);
    }
}
