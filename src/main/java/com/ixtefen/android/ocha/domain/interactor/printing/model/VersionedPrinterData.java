/*
 * Gson-mapped holder for a printer data version number.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.google.gson.annotations.SerializedName;

public class VersionedPrinterData {

    @SerializedName("printer_version")
    public long version;
}
