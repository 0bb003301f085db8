package com.ixtefen.receiptprintservice.printer;

/**
 * PrinterDriver is the base class for all printer drivers
 */
public abstract class PrinterDriver {

    protected ImageEncoder imageEncoder;
    protected PrinterListener callback;

    public abstract PrinterDriverType getDriverType();
    
    public void setImageEncoder(ImageEncoder imageEncoder) {
        this.imageEncoder = imageEncoder;
    }

    public void connect() {
        // Implement it if needed
    }

    public boolean isConnected() {
        return false;
    }

    public void disconnect() {
        // Implement it if needed
    }

    // set connection state callback
    public void setCallback(PrinterListener callback) {
        this.callback = callback;
    }

    /**
     * Wraps raw bytes so every send goes through sendCommand.
     */
    public void sendBytes(String printId, byte[] data) {
        PrintData printData = new PrintData(data);
        sendCommand(printId, printData);
    }

    public abstract void sendCommand(String printId, PrintData data);
}
