/*
 * Gson-mapped setting entry holding an integer field code and a string value for the printer named
 * by its client id.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class SettingPrinter extends SyncEntity {

    @SerializedName("printer_cid")
    public String printerCid;
    @SerializedName("field")
    public int field;
    @SerializedName("value")
    public String value;

    /**
     * Each constant's id is compared with a setting's field code; id 1 marks the kitchen printer
     * option.
     */
    public enum PrinterSettingField {
        PRINTER_SETTING_FIELD_NA(0),
        KITCHEN_PRINTER_SETTING_OPTION(1);

        public final int id;

        PrinterSettingField(int id){
            this.id = id;
        }
    }
}
