package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the shop's point rules; the version is the member rule data version the client holds.
 */
public final class MemberPointRuleRequest {
    @SerializedName("member_data_version")
    private final long version;

    public MemberPointRuleRequest(long version) {
        this.version = version;
    }

    public long getVersion() {
        return version;
    }
}
