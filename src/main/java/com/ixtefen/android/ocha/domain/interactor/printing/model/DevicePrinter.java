/*
 * Gson-mapped record linking a printer to a device key, with its status, enabled flag and
 * timestamps.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.google.gson.annotations.SerializedName;

public class DevicePrinter {

    @SerializedName("printer_cid")
    public String printerCid;
    @SerializedName("device_key")
    public String deviceKey;
    /**
     * Printer.isConnected compares this against the connected status id.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("enabled")
    public boolean enabled;
    @SerializedName("add_time")
    public long addTime;
    @SerializedName("upd_time")
    public long updateTime;

}
