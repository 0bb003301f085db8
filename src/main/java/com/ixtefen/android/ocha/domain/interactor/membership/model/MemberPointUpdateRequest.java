/*
 * Request body for a point update, carrying a member account and a note under the JSON keys member
 * and note. The no-arg constructor passes mask 3, which leaves member null and note as an empty
 * string. equals compares both fields null-safely.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointUpdateRequest {
    @SerializedName("member")
    private final MemberAccountInfo member;
    @SerializedName("note")
    private final String note;

    public MemberPointUpdateRequest() {
        this((MemberAccountInfo) null, (String) null, 3, (DefaultConstructorMarker) null);
    }

    public MemberPointUpdateRequest(MemberAccountInfo member, String note) {
        this.member = member;
        this.note = note;
    }

    public MemberPointUpdateRequest(MemberAccountInfo member, String note, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls member. Bit 2 replaces note with an empty string rather than null, which
        // keeps hashCode working for instances built with defaults.
        this((mask & 1) != 0 ? null : member, (mask & 2) != 0 ? "" : note);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberPointUpdateRequest)) {
            return false;
        }
        MemberPointUpdateRequest memberPointUpdateRequest = (MemberPointUpdateRequest) obj;
        return Intrinsics.areEqual(this.member, memberPointUpdateRequest.member) && Intrinsics.areEqual(this.note, memberPointUpdateRequest.note);
    }

    @Override
    public int hashCode() {
        MemberAccountInfo memberAccountInfo = this.member;
        // note is hashed without a null check, so hashCode expects a non-null note. With a null
        // member the result is just note.hashCode().
        return ((memberAccountInfo == null ? 0 : memberAccountInfo.hashCode()) * 31) + this.note.hashCode();
    }

    @Override
    public String toString() {
        return "MemberPointUpdateRequest(member=" + this.member + ", note=" + this.note + ')';
    }
}
