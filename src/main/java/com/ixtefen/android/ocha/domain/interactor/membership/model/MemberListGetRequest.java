/*
 * Asks for the member list relative to a member_version value; the object is immutable, and
 * equality and hashing use that one long.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MemberListGetRequest {
	@SerializedName("member_version")
	private final long memberVersion;

	public MemberListGetRequest(long memberVersion) {
		this.memberVersion = memberVersion;
	}

	public MemberListGetRequest(long memberVersion, int mask, DefaultConstructorMarker marker) {
		// Bit 1 of mask sets memberVersion to 0L; the no-argument constructor passes 1 and so
		// always yields version 0.
		this((mask & 1) != 0 ? 0L : memberVersion);
	}

	public MemberListGetRequest() {
		this(0L, 1, null);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof MemberListGetRequest)) {
			return false;
		}
		return memberVersion == ((MemberListGetRequest) obj).memberVersion;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(memberVersion);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Printed as version= rather than memberVersion=, the same label MemberListGetReply uses.
		sb.append("MemberListGetRequest(version=");
		sb.append(memberVersion);
		sb.append(")");
		return sb.toString();
	}
}
