/*
 * Stand-in for a USB label printer plugged into the device (the app's USB printer path:
 * PrintServiceV2 -> UsbPrinterDriver -> UsbConnector, bulk transfers to the OUT endpoint of the
 * device's printer-class interface). Under Robolectric: attach() lists the printer in the
 * UsbManager, its use allowed to the app, and the shadow Connection (named in the test's
 * @Config(shadows)) keeps every byte the app sends by bulk transfer and answers the status read
 * with "paper in". Nothing is printed.
 */
package stub.printer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;

public final class UsbPrinter {

    public static final int VENDOR_ID = 0x0483;
    public static final int PRODUCT_ID = 0x5720;
    public static final String NAME = "Label Printer";
    public static final String DEVICE = "/dev/bus/usb/001/002";

    private static final ByteArrayOutputStream RECEIVED = new ByteArrayOutputStream();

    private UsbPrinter() {
    }

    /** Plugs the printer in: the UsbManager lists it, with the app allowed to use it. */
    public static UsbDevice attach(Context context) {
        UsbInterface printer = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        printer.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "printer", 0, 50);
        configuration.setInterfaces(new Parcelable[]{printer});
        UsbDevice device = new UsbDevice.Builder(DEVICE, VENDOR_ID, PRODUCT_ID, 0, 0, 0,
                "Stand-in", NAME, "1.0", new UsbConfiguration[]{configuration}, "0001",
                false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
        synchronized (RECEIVED) {
            RECEIVED.reset();
        }
        return device;
    }

    /** Every byte sent to the printer since it was attached. */
    public static byte[] received() {
        synchronized (RECEIVED) {
            return RECEIVED.toByteArray();
        }
    }

    /** The connection the app opens to the printer: it keeps what is sent and answers the status. */
    @Implements(UsbDeviceConnection.class)
    public static class Connection extends ShadowUsbDeviceConnection {

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            return bulkTransfer(endpoint, buffer, 0, length, timeout);
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            synchronized (RECEIVED) {
                RECEIVED.write(buffer, offset, length);
                RECEIVED.notifyAll();
            }
            return length;
        }

        /** The printer class's status request: paper in, no error. */
        @Implementation
        protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
            if (buffer != null && length > 0) {
                buffer[0] = 0x18;
            }
            return length;
        }
    }
}
