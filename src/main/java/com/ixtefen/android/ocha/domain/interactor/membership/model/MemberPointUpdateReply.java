/*
 * Wraps the member account returned after a point update, read from the JSON key member. The
 * no-arg constructor passes mask 1, so member starts null. equals and hashCode defer entirely to
 * the member.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointUpdateReply extends ApiResponse {
    @SerializedName("member")
    private final MemberAccountInfo member;

    public MemberPointUpdateReply() {
        this((MemberAccountInfo) null, 1, (DefaultConstructorMarker) null);
    }

    public MemberPointUpdateReply(MemberAccountInfo member) {
        this.member = member;
    }

    public final MemberAccountInfo getMember() {
        return this.member;
    }

    public MemberPointUpdateReply(MemberAccountInfo member, int mask, DefaultConstructorMarker marker) {
        // Only bit 1 is read. When it is set, member is replaced by null.
        this((mask & 1) != 0 ? null : member);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberPointUpdateReply)) {
            return false;
        }
        return Intrinsics.areEqual(this.member, ((MemberPointUpdateReply) obj).member);
    }

    @Override
    public int hashCode() {
        MemberAccountInfo memberAccountInfo = this.member;
        // A null member hashes to 0, so every reply without a member has the same hash.
        if (memberAccountInfo == null) {
            return 0;
        }
        return memberAccountInfo.hashCode();
    }

    @Override
    public String toString() {
        return "MemberPointUpdateReply(member=" + this.member + ')';
    }
}
