package com.ixtefen.android.ocha.domain.communication.event;

/**
 * A printer's connection or print result. Connection events carry the printer (connection) id;
 * print results carry the id of the print request, and an empty printer id when they come from
 * the print service.
 */
public class PrinterEvent {

    public enum PrinterState {
        CONNECTED,
        CONNECT_FAILED,
        DISCONNECTED,
        CONNECTION_LOST,
        PRINT_SUCCEED,
        PRINT_FAILED
    }

    private String printerId;
    private final String requestId;
    private final PrinterState state;

    /**
     * Set on a bill print when the bill was made without the network, so its dynamic QR code
     * could not be fetched.
     */
    public boolean deviceOffline;

    /**
     * The id stands for both the printer and the request.
     */
    public PrinterEvent(String id, PrinterState state) {
        this(id, id, state);
    }

    public PrinterEvent(String printerId, String requestId, PrinterState state) {
        this.printerId = printerId;
        this.requestId = requestId;
        this.state = state;
    }

    public PrinterState getState() {
        return state;
    }

    public PrinterState getType() {
        return state;
    }

    public PrinterState getStatus() {
        return state;
    }

    public String getPrinterId() {
        return printerId;
    }

    public String getClientId() {
        return printerId;
    }

    /**
     * Stamps the printer that the event belongs to, e.g. a print result matched back to its
     * printer.
     */
    public void setClientId(String printerId) {
        this.printerId = printerId;
    }

    public String getConnectionId() {
        return printerId;
    }

    /**
     * The printer that printed, recorded in the print log.
     */
    public String getPrintInfo() {
        return printerId;
    }

    public String getRequestId() {
        return requestId;
    }
}
