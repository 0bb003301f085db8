package com.ixtefen.receiptprintservice.event;

import com.ixtefen.receiptprintservice.constant.PrintRequestError;

/**
 * Result of one print request, posted on the EventBus by the connectors and drivers and turned
 * into a client message by PrintServiceV2.
 */
public class PrintEvents {

    public enum Type {
        REQUEST_SUCCEEDED,
        REQUEST_FAILED
    }

    private final Type type;
    private final String requestId;
    private final PrintRequestError error;

    private PrintEvents(Type type, String requestId, PrintRequestError error) {
        this.type = type;
        this.requestId = requestId;
        this.error = error;
    }

    public Type getType() {
        return type;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Null for a succeeded request.
     */
    public PrintRequestError getError() {
        return error;
    }

    /** The bytes were written and flushed to the printer. */
    public static PrintEvents completed(String requestId) {
        return new PrintEvents(Type.REQUEST_SUCCEEDED, requestId, null);
    }

    /** The printer answered the request, which is then closed. */
    public static PrintEvents closed(String requestId) {
        return new PrintEvents(Type.REQUEST_SUCCEEDED, requestId, null);
    }

    public static PrintEvents printSucceeded(String requestId) {
        return new PrintEvents(Type.REQUEST_SUCCEEDED, requestId, null);
    }

    /** Writing the bytes to the printer failed, or there was nothing to write. */
    public static PrintEvents failed(String requestId) {
        return new PrintEvents(Type.REQUEST_FAILED, requestId,
                PrintRequestError.CANNOT_WRITE_DATA_TO_PRINTER);
    }

    /** The printer took the bytes but could not print them, e.g. out of paper. */
    public static PrintEvents printFailed(String requestId) {
        return new PrintEvents(Type.REQUEST_FAILED, requestId,
                PrintRequestError.CANNOT_WRITE_DATA_TO_PRINTER);
    }

    /** The connector had no live link to take the request. */
    public static PrintEvents rejected(String requestId) {
        return new PrintEvents(Type.REQUEST_FAILED, requestId,
                PrintRequestError.CANNOT_CONNECT_TO_PRINTER);
    }

    /** The link was lost before the request could be sent. */
    public static PrintEvents connectionLost(String requestId) {
        return new PrintEvents(Type.REQUEST_FAILED, requestId,
                PrintRequestError.CANNOT_CONNECT_TO_PRINTER);
    }
}
