/*
 * API sync response carrying a printer data version together with lists of printers, device links,
 * item links and printer settings.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrinterSyncResponse extends ApiResponse {

    @SerializedName("printer_version")
    public long version;
    @SerializedName("printers")
    public List<Printer> printers;
    @SerializedName("device_printers")
    public List<DevicePrinter> devicePrinters;
    @SerializedName("item_printers")
    public List<ItemPrinter> itemPrinters;
    @SerializedName("printer_setting_v2")
    public List<SettingPrinter> settings;
}
