package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the point balances changed after the member point version the client holds.
 */
public final class MemberPointByVersionRequest {
    @SerializedName("version")
    private final long version;

    public MemberPointByVersionRequest(long version) {
        this.version = version;
    }

    public long getVersion() {
        return version;
    }
}
