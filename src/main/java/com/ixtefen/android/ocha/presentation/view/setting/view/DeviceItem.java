/*
 * Holds one row of the device list: a display name, an address, an optional USB device and a
 * selection flag that DeviceListAdapter toggles and DeviceItemView renders.
 */
package com.ixtefen.android.ocha.presentation.view.setting.view;

import android.hardware.usb.UsbDevice;

public class DeviceItem {

    private String name;
    private String address;
    private UsbDevice usbDevice;
    /**
     * Set only through setSelected; DeviceListAdapter's select methods keep it on the matching
     * rows.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    public void setUsbDevice(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
