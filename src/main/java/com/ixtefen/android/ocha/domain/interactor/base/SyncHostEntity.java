/*
 * Sync record that adds a host id, which copy and merge take from the other row only when it is
 * nonzero.
 */
package com.ixtefen.android.ocha.domain.interactor.base;

import com.google.gson.annotations.SerializedName;

public class SyncHostEntity extends SyncEntity {

    @SerializedName("host_id")
    public long hostId;

    public SyncHostEntity() {
        super();
    }

    /**
     * Unlike copyFrom, this copies hostId even when it is zero.
     */
    public SyncHostEntity(SyncHostEntity row) {
        super(row);
        if (row == null) {
            return;
        }

        this.hostId = row.hostId;
    }

    /**
     * Overloads rather than overrides the base copyFrom, so it runs only when the argument is
     * typed SyncHostEntity; updateFrom reaches the base version and leaves hostId as it was.
     */
    public void copyFrom(SyncHostEntity row) {
        super.copyFrom(row);

        if (row == null) {
            return;
        }

        if (row.hostId != 0) {
            this.hostId = row.hostId;
        }
    }

    public void mergeByUpdTime(SyncHostEntity row) {
        super.mergeByUpdTime(row);
        if (row == null) {
            return;
        }

        if (row.hostId != 0) {
            this.hostId = row.hostId;
        }
    }
}
