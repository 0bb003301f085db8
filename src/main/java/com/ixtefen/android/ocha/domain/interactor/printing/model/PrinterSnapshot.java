/*
 * Gson-mapped bundle of printers, device links, item links and printer settings, using the same
 * JSON keys as the printer API responses.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrinterSnapshot {

    @SerializedName("printers")
    public List<Printer> printers;
    @SerializedName("device_printers")
    public List<DevicePrinter> devicePrinters;
    @SerializedName("item_printers")
    public List<ItemPrinter> itemPrinters;
    @SerializedName("printer_setting_v2")
    public List<SettingPrinter> settings;
}
