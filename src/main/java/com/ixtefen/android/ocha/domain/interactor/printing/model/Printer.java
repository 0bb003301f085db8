/*
 * Gson-mapped printer record whose integer codes are read through predicate methods: mode 2 is
 * non-receipt, connection protocols 1, 2 and 3 are network, USB and Bluetooth, purpose 2 is
 * delivery, brand 2 is special and speed mode 2 is high speed. Settings, device record and the
 * changed and retry flags are transient, so Gson leaves them out. The kitchen option lives in the
 * settings list as the entry whose field equals the kitchen option id and reads as "1" when
 * absent. Printers order by add time.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrinterStatus;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Printer extends SyncEntity implements Comparable {

    /**
     * The default 1 counts as receipt mode; only 2 makes isReceiptMode false.
     */
    @SerializedName("printer_mode")
    public int mode = 1;
    @SerializedName("connection_protocol")
    public int connectProto;
    @SerializedName("name")
    public String name;
    @SerializedName("port")
    public int port;
    @SerializedName("ip")
    public String ip;
    @SerializedName("usb_address")
    public String usbAddress;
    @SerializedName("usb_vendor_id")
    public int usbVendorID;
    @SerializedName("usb_product_id")
    public int usbProductID;
    @SerializedName("printer_speed_mode")
    public int printerSpeedMode;
    @SerializedName("brand")
    public int brand = 0;
    @SerializedName("is_active")
    public boolean isActive = true;
    @SerializedName("beep")
    public boolean beep = false;
    @SerializedName("printer_purpose")
    public int printerPurpose = 1;
    @SerializedName("printer_driver")
    public int printerDriver = 2;
    public transient List<SettingPrinter> settings;
    public transient DevicePrinter devicePrinter;
    public transient boolean changed = false;
    /**
     * Set on a printer whose job is sent again in the printer's plain form (no wrapping commands).
     */
    public transient boolean retry = false;

    /**
     * Casts without a check, so comparing with a non-Printer throws ClassCastException; sorting
     * with it gives the oldest printer first.
     */
    @Override
    public int compareTo(Object other) {
        return this.compareByAddTime((Printer)other);
    }

    public int compareByAddTime(Printer printer) {
        // Add times are compared directly, so the sign holds even when they are far apart.
        return Long.compare(this.addTime, printer.addTime);
    }

    /**
     * True for options "2" and "3"; a printer with no settings reads "1" and is not kitchen type.
     */
    public boolean isKitchenType() {
        return (this.getKitchenOption()).contentEquals("3") || (this.getKitchenOption()).contentEquals("2");
    }

    /**
     * The first setting with the kitchen field wins; later entries with the same field are
     * ignored.
     */
    public String getKitchenOption() {
        if (this.settings != null && !this.settings.isEmpty()) {
            Iterator iterator = this.settings.iterator();

            while(iterator.hasNext()) {
                Object obj = iterator.next();
                SettingPrinter setting = (SettingPrinter)obj;
                if (setting.field == SettingPrinter.PrinterSettingField.KITCHEN_PRINTER_SETTING_OPTION.id) {
                    return setting.value;
                }
            }

        }
        return "1";
    }

    /**
     * Updates the first matching entry in place and appends a new one, tied to this printer's
     * client id, only when none exists, so repeated calls add at most one entry.
     */
    public void setKitchenOption(String value) {
        if (this.settings == null) {
            this.settings = new ArrayList<>();
        }

        Iterator iterator = this.settings.iterator();

        while(iterator.hasNext()) {
            Object obj = iterator.next();
            SettingPrinter setting = (SettingPrinter)obj;
            if (setting.field == SettingPrinter.PrinterSettingField.KITCHEN_PRINTER_SETTING_OPTION.id) {
                setting.value = value;
                return;
            }
        }

        SettingPrinter newSetting = new SettingPrinter();
        newSetting.printerCid = this.clientId;
        newSetting.field = SettingPrinter.PrinterSettingField.KITCHEN_PRINTER_SETTING_OPTION.id;
        newSetting.value = value;
        this.settings.add(newSetting);
    }

    public boolean isRetry() {
        return this.retry;
    }

    public boolean isHighSpeedMode() {
        return this.printerSpeedMode == 2;
    }

    public boolean isReceiptMode() {
        return this.mode != 2;
    }

    public boolean isUsbConnection() {
        return this.connectProto == 2;
    }

    public boolean isNetworkConnection() {
        return this.connectProto == 1;
    }

    public boolean isBluetoothConnection() {
        return this.connectProto == 3;
    }

    public boolean isSpecialBrand() {
        return this.brand == 2;
    }

    public boolean isNonDeliveryPurpose() {
        return this.printerPurpose != 2;
    }

    public boolean isDeliveryPurpose() {
        return this.printerPurpose == 2;
    }

    /**
     * False while no device record is attached, whatever else the printer holds.
     */
    public boolean isConnected() {
        return this.devicePrinter != null && this.devicePrinter.status == PrinterStatus.PRINTER_STATUS_CONNECTED.id;
    }

    /**
     * Rejects only mode 2; a width of 80 normalizes to 2, so it fails this check after
     * normalizing.
     */
    public static boolean isValidMode(int mode) {
        return mode != 2;
    }

    // Maps paper widths 58 and 80 to printer modes 1 and 2; other values pass through
    public static int normalizePrinterMode(int mode) {
        if (mode == 58) {
            mode = 1;
        } else if (mode == 80) {
            mode = 2;
        }

        return mode;
    }
}
