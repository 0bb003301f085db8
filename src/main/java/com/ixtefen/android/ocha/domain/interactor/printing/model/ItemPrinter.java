/*
 * Gson-mapped link enabling a printer for one item, with add and update times.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.google.gson.annotations.SerializedName;

public class ItemPrinter {

    @SerializedName("item_cid")
    public String itemCid;
    @SerializedName("printer_cid")
    public String printerCid;
    @SerializedName("enabled")
    public boolean enabled;
    @SerializedName("add_time")
    public long addTime;
    @SerializedName("upd_time")
    public long updateTime;

    /**
     * Copies only the times and the enabled flag, leaving the item and printer ids of this link
     * unchanged.
     */
    public void copyStateFrom(ItemPrinter other) {
        addTime = other.addTime;
        updateTime = other.updateTime;
        enabled = other.enabled;
    }
}
