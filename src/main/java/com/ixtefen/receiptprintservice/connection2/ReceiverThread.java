/*
 * Reads the printer's replies for one print job a byte at a time, logging each byte and removing
 * the job from the session on every byte received.
 */
package com.ixtefen.receiptprintservice.connection2;

import com.ixtefen.receiptprintservice.PrinterSession;
import com.ixtefen.receiptprintservice.util.AppLog;

import java.util.Locale;

public class ReceiverThread implements Runnable {
    private final PrinterSession callback;
    private final ByteStreamReader reader;
    private final String requestId;

    public ReceiverThread(PrinterSession callback, ByteStreamReader reader, String requestId) {
        this.callback = callback;
        this.reader = reader;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        try {
            // Ends on interrupt, or when readFully returns null at end of stream and indexing it
            // throws into the catch.
            while (!Thread.interrupted()) {
                byte[] b = reader.readFully(1);
                AppLog.debug("ReceiverThread", String.format(Locale.US, "received byte %X", b[0]));
                callback.removeJob(requestId);
            }

        } catch (Exception e) {
            AppLog.log("ReceiverThread", e.getMessage(), e);
        }
    }
}
