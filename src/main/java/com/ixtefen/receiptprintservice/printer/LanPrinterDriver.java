/*
 * Drives a network printer through a PrinterSession. connect gives the session the stored IP
 * address and port value and opens it, and disconnect closes it. sendCommand forwards raw bytes
 * only while the session reports a connection; otherwise it posts a connection-lost event for the
 * print id on the default EventBus. The session reports state with message code 4096, and the
 * inner handler maps each DeviceConnectionState to a PrinterListener call. When no listener is
 * set, those messages are dropped.
 */
package com.ixtefen.receiptprintservice.printer;

import android.os.Handler;
import android.os.Message;

import com.ixtefen.receiptprintservice.DeviceConnectionState;
import com.ixtefen.receiptprintservice.PrinterSession;
import com.ixtefen.receiptprintservice.event.PrintEvents;
import com.ixtefen.receiptprintservice.util.AppLog;

import org.greenrobot.eventbus.EventBus;

/**
 * LanPrinterDriver is the LAN printer driver
 */
public class LanPrinterDriver extends BasePrinterDriver {
    
    private String ipAddress;
    private int port;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so listener calls
     * run there. It is declared before connector, so it already exists when the constructor
     * attaches it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (callback != null) {
                switch (msg.what) {
                    case 4096: // session state changed
                        DeviceConnectionState state = DeviceConnectionState.getState(msg.arg1);
                        // The state code arrives in arg1; states not listed here, such as
                        // listening, cause no listener call.
                        switch (state) {
                            case STATE_NONE:
                                callback.onStateNone();
                                break;
                            case STATE_CONNECTING:
                                callback.onConnecting();
                                break;
                            case STATE_CONNECTED:
                                callback.onPrinterConnected();
                                break;
                            case STATE_CONNECTION_LOST:
                                callback.onPrinterConnectionLost();
                                break;
                            case STATE_CONNECTION_FAILED:
                                callback.onPrinterConnectionFailed();
                                break;
                        }
                        break;
                }

            }
        }
    };

    /**
     * A field initialiser creates the session before the constructor body runs, so the constructor
     * can attach the handler to it.
     */
    private PrinterSession connector = new PrinterSession();

    public LanPrinterDriver() {
        connector.setHandler(handler);
    }

    /**
     * Set the address and the port before connect, which reads both when it configures the
     * session; an unset port stays 0.
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
    
    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public PrinterDriverType getDriverType() {
        return PrinterDriverType.LAN_DRIVER;
    }

    @Override
    public void connect() {
        // A new session is built only when none exists; otherwise the same session is reused on
        // each connect.
        if (connector == null) {
            connector = new PrinterSession();
        }
        connector.setAddress(ipAddress);
        connector.setTimeout(port);
        connector.open();
    }

    @Override
    public boolean isConnected() {
        return connector != null && connector.isConnected();
    }

    @Override
    public void disconnect() {
        if (connector != null) {
            connector.close();
        }
    }

    @Override
    public void sendCommand(String printId, PrintData command) {

        // The null check and the connection check both lead to the same connection-lost event, so
        // a send is never attempted without an open session.
        if (connector != null && connector.isConnected()) {
            connector.print(printId, command.getData());
            // This is logged after print returns, together with the name of the calling thread.
            AppLog.log("LanPrinterDriver", Thread.currentThread().getName() + " end to send command data for printId: " + printId);

        } else {
            AppLog.log("LanPrinterDriver", "send command failed because connector lost connection! printId: " + printId);
            EventBus.getDefault().post(PrintEvents.connectionLost(printId));
        }
    }

}
