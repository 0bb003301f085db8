/*
 * Reply to a member list query, holding the members found, a member_version value and a has_more
 * flag, all fixed once built and read through getters. MemberListGetRequest sends a field under
 * the same member_version key. Equality and hashing cover all three fields.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberListGetReply extends ApiResponse {

	@SerializedName("members")
	private final ArrayList<MemberAccountInfo> members;

	@SerializedName("member_version")
	private final long memberVersion;

	@SerializedName("has_more")
	private final boolean hasMore;

	/**
	 * Mask bits 1, 2 and 4 default members to null, memberVersion to 0 and hasMore to false; the
	 * no-argument constructor passes 7 to set all three.
	 */
	public MemberListGetReply(ArrayList members, long memberVersion, boolean hasMore, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? null : members, (mask & 2) != 0 ? 0L : memberVersion, (mask & 4) != 0 ? false : hasMore);
	}

	public MemberListGetReply(ArrayList<MemberAccountInfo> members, long memberVersion, boolean hasMore) {
		this.members = members;
		this.memberVersion = memberVersion;
		this.hasMore = hasMore;
	}

	public final ArrayList<MemberAccountInfo> getMembers() {
		return members;
	}

	public final long getMemberVersion() {
		return memberVersion;
	}

	public final boolean getHasMore() {
		return hasMore;
	}

	public MemberListGetReply() {
		this(null, 0L, false, 7, null);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof MemberListGetReply)) {
			return false;
		}
		MemberListGetReply memberListGetReply = (MemberListGetReply) obj;
		if (!Intrinsics.areEqual(members, memberListGetReply.members)) {
			return false;
		}
		// memberVersion and hasMore are primitives compared with ==, while the list goes through
		// the null-safe check above.
		if (memberVersion != memberListGetReply.memberVersion) {
			return false;
		}
		return hasMore == memberListGetReply.hasMore;
	}

	@Override
	public int hashCode() {
		ArrayList<MemberAccountInfo> memberList = members;
		// Worked example: null members, version 5 and hasMore true give ((0 * 31 + 5) * 31) + 1 =
		// 156, because Long.hashCode(5) is 5.
		int hashCode = (((((memberList != null ? memberList.hashCode() : 0) * 31) + Long.hashCode(memberVersion)) * 31) + (hasMore ? 1 : 0));
		return hashCode;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("MemberListGetReply(members=");
		sb.append(members);
		// The label printed is "version", not the field name memberVersion.
		sb.append(", version=");
		sb.append(memberVersion);
		sb.append(", hasMore=");
		sb.append(hasMore);
		sb.append(")");
		return sb.toString();
	}
}
