/*
 * Wraps the single member returned under the JSON key "member" in an ApiResponse subclass. The
 * member may be null, and equality, hashing and toString depend on it alone.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberGetByIDReply extends ApiResponse {
	@SerializedName("member")
	private final MemberAccountInfo member;

	/**
	 * Bit 1 of mask replaces member with null; the no-argument constructor passes 1, so it always
	 * starts without a member.
	 */
	public MemberGetByIDReply(MemberAccountInfo member, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? null : member);
	}

	public MemberGetByIDReply(MemberAccountInfo member) {
		this.member = member;
	}

	public final MemberAccountInfo getMember() {
		return member;
	}

	public MemberGetByIDReply () {
		this(null, 1, null);
	}

	@Override
	public boolean equals(Object que) {
		if (this == que) {
			return true;
		}
		if (!(que instanceof MemberGetByIDReply)) {
			return false;
		}
		MemberGetByIDReply memberResultOut = (MemberGetByIDReply) que;
		if (!Intrinsics.areEqual(member, memberResultOut.member)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns 0 when member is null and otherwise the member's own hash, which is consistent with
	 * equals comparing only this field.
	 */
	@Override
	public int hashCode() {
		MemberAccountInfo memberInfo = member;
		if (memberInfo != null) {
			return memberInfo.hashCode();
		}
		return 0;
	}

	@Override
	public String toString() {
		return "MemberGetByIDReply(member=" + member + ")";
	}
}
