package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

/**
 * Point balances changed after the version asked for, with the member point version they bring the
 * client to.
 */
public final class MemberPointByVersionResponse extends MemberPointResponse {
    @SerializedName("version")
    public long version;
}
