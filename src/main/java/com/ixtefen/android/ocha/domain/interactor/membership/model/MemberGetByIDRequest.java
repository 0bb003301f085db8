/*
 * Carries one member id, sent as "member_id", for a lookup by id; it is immutable and compares by
 * that id alone.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MemberGetByIDRequest {

	@SerializedName("member_id")
	private final long memberId;

	public MemberGetByIDRequest(long memberId) {
		this.memberId = memberId;
	}

	/**
	 * Bit 1 of mask replaces memberId with 0L, which is the value the no-argument constructor ends
	 * up with.
	 */
	public MemberGetByIDRequest(long memberId, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? 0L : memberId);
	}

	public MemberGetByIDRequest() {
		this(0L, 1, null);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof MemberGetByIDRequest)) {
			return false;
		}
		return memberId == ((MemberGetByIDRequest) obj).memberId;
	}

	@Override
	public int hashCode() {
		// Long.hashCode XORs the high and low 32 bits of the id, consistent with equals comparing
		// the primitive value.
		return Long.hashCode(memberId);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("MemberGetByIDRequest(memberId=");
		sb.append(memberId);
		sb.append(")");
		return sb.toString();
	}
}
