/*
 * Gson-mapped connection settings for a printer, where mode holds a paper width and the default 58
 * counts as thermal mode until the field is overwritten.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.google.gson.annotations.SerializedName;

public class PrinterConnection {

    @SerializedName("printer_mode")
    public int mode = 58;
    @SerializedName("connection_id")
    public String connectionId;
    @SerializedName("host")
    public String host;
    @SerializedName("port")
    public int port;
    @SerializedName("isBluetooth_Printer")
    public boolean bluetooth = false;
    @SerializedName("isSunmi_Devices")
    public boolean sunmi = false;
    /**
     * Value 2 means high speed; the default 0 does not.
     */
    @SerializedName("printer_speed_mode")
    public int speedMode;
    @SerializedName("printer_driver")
    public int driver = 2;

    public boolean isThermalMode() {
        return this.mode == 58;
    }

    public boolean isHighSpeed() {
        return this.speedMode == 2;
    }

    public static boolean isThermalModeValue(int mode) {
        return mode == 58;
    }
}
