package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Asks for the current point balances of the listed members; a version, when set, limits the answer
 * to balances changed after it.
 */
public final class MemberPointByIdRequest {
    @SerializedName("member_ids")
    private final List<Long> memberIds;
    @SerializedName("version")
    private final Long version;

    public MemberPointByIdRequest(List<Long> memberIds, Long version) {
        this.memberIds = memberIds;
        this.version = version;
    }

    /** Bit 1 leaves memberIds null, bit 2 leaves version null. */
    public MemberPointByIdRequest(List<Long> memberIds, Long version, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : memberIds, (mask & 2) != 0 ? null : version);
    }

    public List<Long> getMemberIds() {
        return memberIds;
    }

    public Long getVersion() {
        return version;
    }
}
