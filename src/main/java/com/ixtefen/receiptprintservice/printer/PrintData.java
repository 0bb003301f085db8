package com.ixtefen.receiptprintservice.printer;

/**
 * PrintData holds the raw bytes which are sent to the printer
 */
public class PrintData {
    private byte[] data;

    public PrintData(byte[] data) {
        this.data = data;
    }

    /**
     * Returns the held array itself, so changes to it show up in every holder.
     */
    public byte[] getData() {
        return this.data;
    }
}
