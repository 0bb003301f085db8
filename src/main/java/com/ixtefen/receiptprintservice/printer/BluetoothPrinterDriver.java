/*
 * Drives a Bluetooth printer through a BluetoothConnector. connect and disconnect pass through to
 * the connector, and connect uses the stored device address. sendCommand hands the raw bytes of a
 * PrintData to the connector only while it reports a connection; otherwise it posts a
 * connection-lost event for the print id on the default EventBus. The connector reports state
 * changes as Handler messages, and the inner handler turns them into calls on the PrinterListener
 * held by the base class. When no listener is set, those messages are dropped.
 */
package com.ixtefen.receiptprintservice.printer;

import android.os.Handler;
import android.os.Message;

import com.ixtefen.receiptprintservice.BluetoothConnector;
import com.ixtefen.receiptprintservice.DeviceConnectionState;
import com.ixtefen.receiptprintservice.event.PrintEvents;
import com.ixtefen.receiptprintservice.util.AppLog;

import org.greenrobot.eventbus.EventBus;

/**
 * BluetoothPrinterDriver is the bluetooth printer driver
 */
public class BluetoothPrinterDriver extends BasePrinterDriver {

    private BluetoothConnector connector = null;
    private String deviceAddress;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the driver, so
     * listener calls from connector messages run on that thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (callback != null) {
                // Only message codes 1, 5 and 6 are acted on; any other code is ignored.
                switch (msg.what) {
                    case 1: // connection state changed
                        // The state code travels in arg1; states not listed in the switch below
                        // cause no listener call.
                        DeviceConnectionState state = DeviceConnectionState.getState(msg.arg1);

                        switch (state) {
                            case STATE_NONE:
                                callback.onStateNone();
                                break;
                            case STATE_LISTEN:
                                callback.onListening();
                                break;
                            case STATE_CONNECTING:
                                callback.onConnecting();
                                break;
                            case STATE_CONNECTED:
                                callback.onPrinterConnected();
                                break;
                        }

                        break;
                    case 5: // connection lost
                        callback.onPrinterConnectionLost();
                        break;
                    case 6: // unable to connect
                        callback.onPrinterConnectionFailed();
                        break;
                }
            }
        }
    };

    public BluetoothPrinterDriver() {
        connector = new BluetoothConnector();
        connector.setHandler(handler);
    }
    
    /**
     * Call this before connect, because connect passes the stored address to the connector as it
     * is.
     */
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }
    
    @Override
    public PrinterDriverType getDriverType() {
        return PrinterDriverType.BLUETOOTH_DRIVER;
    }

    @Override
    public void connect() {
        connector.connect(deviceAddress);
    }

    @Override
    public void disconnect() {
        // The listener is told of the disconnect here directly, right after the connector call,
        // not through the handler.
        connector.disconnect();
        if (callback != null) {
            callback.onPrinterDisconnected();
        }
    }
    
    @Override
    public boolean isConnected() {
        boolean connected = connector.isConnected();
        return connected;
    }

    @Override
    public void sendCommand(String printId, PrintData command) {
        
        // The link is checked before sending, so a lost connection is reported as an event for
        // this print id and no bytes reach the connector.
        if (!isConnected()) {
            AppLog.log("BlueToothDriver", "send command failed because connector lost connection! printId: " + printId);
            EventBus.getDefault().post(PrintEvents.connectionLost(printId));
            return;
        }

        AppLog.log("BlueToothDriver", "begin to send command for printId: " + printId);
        connector.print(printId, command.getData());
    }
}
