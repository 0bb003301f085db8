package com.ixtefen.receiptprintservice.markup.exception;

/**
 * A component was given a child its kind cannot hold.
 */
public class InvalidMarkUp extends MarkUpException {
    public InvalidMarkUp(String message) {
        super(message);
    }
}
