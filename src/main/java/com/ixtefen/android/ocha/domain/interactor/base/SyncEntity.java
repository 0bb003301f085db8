/*
 * Base record for data synced with the server, with ids, an enabled flag, two timestamps and
 * client data mapped by Gson. Its methods copy or merge these fields from another row, and each
 * returns without change when that row is null.
 */
package com.ixtefen.android.ocha.domain.interactor.base;

import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SyncEntity implements Serializable {

    @SerializedName("server_id")
    public long serverId;

    @SerializedName("client_id")
    public String clientId;

    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("upd_time")
    public long updTime;

    @SerializedName("add_time")
    public long addTime;

    @SerializedName("client_data")
    public String clientData;

    /**
     * A new record gets a fresh client id and starts enabled.
     */
    public SyncEntity() {
        clientId = LoginSession.generateSessionId();
        enabled = true;
    }

    /**
     * Does not run the no-argument constructor, so a null row leaves clientId null and enabled
     * false.
     */
    public SyncEntity(SyncEntity row) {
        copyFrom(row);
    }

    /**
     * Takes every synced field from row (the name callers and subclasses use for copyFrom).
     */
    public void updateFrom(SyncEntity row) {
        copyFrom(row);
    }

    protected void copyFrom(SyncEntity row) {
        if (row == null) {
            return;
        }

        this.serverId = row.serverId;
        this.clientId = row.clientId;
        this.enabled = row.enabled;
        this.updTime = row.updTime;
        this.addTime = row.addTime;
        this.clientData = row.clientData;
    }

    /**
     * Ids, client data and add time always come from row; enabled and updTime change only if row
     * is strictly newer. For example, a local updTime of 100 and a row updTime of 200 takes the
     * row's flag and 200, while equal times keep the local flag.
     */
    public void mergeByUpdTime(SyncEntity row) {
        if (row == null) {
            return;
        }

        this.serverId = row.serverId;
        this.clientId = row.clientId;
        this.clientData = row.clientData;

        this.addTime = row.addTime;

        if (this.updTime < row.updTime) {
            this.enabled = row.enabled;
            this.updTime = row.updTime;
        }
    }

    /**
     * Takes ids, data and both timestamps from row even when they are older, and enabled can only
     * go from true to false here, never back.
     */
    public void mergeDisablement(SyncEntity row) {
        if (row == null) {
            return;
        }

        this.serverId = row.serverId;
        this.clientId = row.clientId;
        this.clientData = row.clientData;

        this.addTime = row.addTime;
        this.updTime = row.updTime;

        // only accept `disablement` from the row
        if (!row.enabled) {
            this.enabled = false;
        }
    }
}
