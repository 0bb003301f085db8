/*
 * API response carrying lists of printers, device links, item links and printer settings, each
 * under its own JSON key.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrinterListResponse extends ApiResponse {

    @SerializedName("printers")
    public List<Printer> printers;
    @SerializedName("device_printers")
    public List<DevicePrinter> devicePrinters;
    @SerializedName("item_printers")
    public List<ItemPrinter> itemPrinters;
    @SerializedName("printer_setting_v2")
    public List<SettingPrinter> settings;
}
