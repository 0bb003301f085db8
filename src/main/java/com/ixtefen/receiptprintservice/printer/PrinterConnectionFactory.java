/*
 * Holds an image encoder and a printer driver and keeps the driver's encoder in step with the one
 * held here, whichever setter is called first. It then builds the PrinterConnection subclass that
 * matches the driver's type.
 */
package com.ixtefen.receiptprintservice.printer;

public class PrinterConnectionFactory {
    protected ImageEncoder imageEncoder;
    protected PrinterDriver driver;

    // set image encoder
    public void setImageEncoder(ImageEncoder imageEncoder) {
        this.imageEncoder = imageEncoder;

        // If a driver is already set, the encoder is pushed into it here; otherwise setDriver does
        // this later.
        if (driver != null) {
            driver.setImageEncoder(this.imageEncoder);
        }
    }

    // set like usb, bluetooth driver
    public void setDriver(PrinterDriver driver) {
        this.driver = driver;
        // If an encoder was set first, the new driver receives it here.
        if (this.imageEncoder != null) {
            this.driver.setImageEncoder(this.imageEncoder);
        }
    }

    // create the connection matching the driver type
    public PrinterConnection createConnection() {
        // setDriver must have been called first. A driver whose type matches none of the three
        // branches makes this method return null.
        if (driver.getDriverType() == PrinterDriverType.BLUETOOTH_DRIVER) {
            return new BluetoothPrinterConnection(imageEncoder, driver);
        } else if (driver.getDriverType() == PrinterDriverType.LAN_DRIVER) {
            return new LanPrinterConnection(imageEncoder, (LanPrinterDriver) driver);
        } else if ( driver.getDriverType() == PrinterDriverType.USB_DRIVER) {
            return new UsbPrinterConnection(imageEncoder, (UsbPrinterDriver) driver);
        }
        
        return null;
    }

}
