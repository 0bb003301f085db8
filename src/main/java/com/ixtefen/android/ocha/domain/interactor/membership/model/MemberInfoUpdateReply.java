/*
 * Holds the list of members under the JSON key "members" as a SyncChangesResponse subclass. The
 * list reference is stored as given and may be null; in that case equals treats two null lists as
 * equal and hashCode returns 0.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberInfoUpdateReply extends SyncChangesResponse {

	@SerializedName("members")
	private final List<MemberAccountInfo> members;

	public MemberInfoUpdateReply(List<MemberAccountInfo> members) {
		this.members = members;
	}

	public final List<MemberAccountInfo> getMembers() {
		return members;
	}

	public MemberInfoUpdateReply() {
		this(null, 1, null);
	}

	/**
	 * Raw List parameter: with bit 1 of mask set, members becomes null, which is what the
	 * no-argument constructor does with mask 1; otherwise the list is kept without any element
	 * type check.
	 */
	public MemberInfoUpdateReply(List members, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? null : members);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof MemberInfoUpdateReply)) {
			return false;
		}
		MemberInfoUpdateReply memberInfoUpdateReply = (MemberInfoUpdateReply) obj;
		if (!Intrinsics.areEqual(members, memberInfoUpdateReply.members)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Delegates to List.hashCode, which combines the element hashes in order. The same members
		// in a different order usually hash differently and never compare equal.
		List<MemberAccountInfo> list = members;
		if (list != null) {
			return list.hashCode();
		}
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("MemberInfoUpdateReply(members=");
		sb.append(members);
		sb.append(")");
		return sb.toString();
	}
}
