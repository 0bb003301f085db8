/*
 * Request body holding the members to update under the JSON key "members", the same key and
 * element type that MemberInfoUpdateReply uses; the reference is fixed after construction.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberInfoUpdateRequest {

	@SerializedName("members")
	private final List<MemberAccountInfo> members;

	public MemberInfoUpdateRequest(List<MemberAccountInfo> members) {

		this.members = members;
	}

	/**
	 * When bit 1 of mask is set, members is replaced by null; the no-argument constructor relies
	 * on this, so it starts with a null list rather than an empty one.
	 */
	public MemberInfoUpdateRequest(List members, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? null : members);
	}

	public MemberInfoUpdateRequest() {
		this(null, 1, null);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof MemberInfoUpdateRequest)) {
			return false;
		}
		MemberInfoUpdateRequest memberInfoUpdateRequest = (MemberInfoUpdateRequest) obj;
		// Null-safe comparison: two requests with null lists are equal, and non-null lists are
		// compared element by element in order.
		if (!Intrinsics.areEqual(members, memberInfoUpdateRequest.members)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode(){
		List<MemberAccountInfo> list = members;
		if (list != null) {
			return list.hashCode();
		}
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("MemberInfoUpdateRequest(members=");
		sb.append(members);
		sb.append(")");
		return sb.toString();
	}
}
