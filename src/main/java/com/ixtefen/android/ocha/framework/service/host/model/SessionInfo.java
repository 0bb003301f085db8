/*
 * Mutable holder pairing a byte payload with an optional version number. Both start as null, and
 * setPayload keeps the given array itself, so later writes to that array show through getPayload.
 */
package com.ixtefen.android.ocha.framework.service.host.model;

public final class SessionInfo {
    private byte[] payload;

    private Integer version;

    public final void setPayload(byte[] value) {
        this.payload = value;
    }

    public final byte[] getPayload() {
        return this.payload;
    }

    public final void setVersion(Integer value) {
        this.version = value;
    }

    public final Integer getVersion() {
        return this.version;
    }
}
