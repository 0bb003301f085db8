package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Asks for the point history entries with the given ids of one member.
 */
public final class MemberPointHistoryRequest {
    @SerializedName("member_id")
    private final long memberId;
    @SerializedName("history_ids")
    private final List<Long> historyIds;

    public MemberPointHistoryRequest(long memberId, List<Long> historyIds) {
        this.memberId = memberId;
        this.historyIds = historyIds;
    }
}
