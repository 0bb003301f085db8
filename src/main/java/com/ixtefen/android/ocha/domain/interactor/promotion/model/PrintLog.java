/*
 * Holds one print event for a cart or order payment as a sync entity. Gson maps each field to a
 * snake_case JSON key.
 */
package com.ixtefen.android.ocha.domain.interactor.promotion.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class PrintLog extends SyncEntity {
    @SerializedName("object_cid")
    public String objectCid;
    @SerializedName("object_type")
    public int objectType;
    @SerializedName("object_ref_cid")
    public String objectRefCid;
    @SerializedName("printer_cid")
    public String printerId;
    @SerializedName("printing_count")
    public int printingCount;
    @SerializedName("client_time")
    public long printTime;

    public PrintLog() {

    }

    /**
     * Sets the printed object's id and type, leaving the counts and time at zero for the caller to
     * fill.
     */
    public PrintLog(String objectCid, int objectType) {
        this.objectCid = objectCid;
        this.objectType = objectType;
    }

    /**
     * Leaves objectCid null, so callers must assign it if it is needed.
     */
    public PrintLog(int objectType) {
        this.objectType = objectType;
    }

}
