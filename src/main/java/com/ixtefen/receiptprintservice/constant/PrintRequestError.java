package com.ixtefen.receiptprintservice.constant;

/**
 * Why a print request failed; the id is what the service sends to its clients as PRINT_ERROR.
 */
public enum PrintRequestError {
    INVALID_REQUEST(770),
    CANNOT_WRITE_DATA_TO_PRINTER(771),
    CANNOT_CONNECT_TO_PRINTER(772),
    INTERNAL_ERROR(773);

    private final int id;

    PrintRequestError(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An unknown id reads as INTERNAL_ERROR.
     */
    public static PrintRequestError getError(int id) {
        for (PrintRequestError error : values()) {
            if (error.id == id) {
                return error;
            }
        }
        return INTERNAL_ERROR;
    }
}
