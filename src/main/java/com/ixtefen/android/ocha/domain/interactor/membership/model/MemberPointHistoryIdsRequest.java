package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportBase.TimeRange;

/**
 * Asks for one page of a member's point history ids, newest first, starting at the cursor (0 for
 * the first page); a time range, when given, limits the history to it.
 */
public final class MemberPointHistoryIdsRequest {
    @SerializedName("member_id")
    private final long memberId;
    @SerializedName("version")
    private final long version;
    @SerializedName("cursor")
    private final long cursor;
    @SerializedName("count")
    private final int count;
    @SerializedName("time_range")
    private final TimeRange timeRange;

    public MemberPointHistoryIdsRequest(long memberId, long version, long cursor, int count, TimeRange timeRange) {
        this.memberId = memberId;
        this.version = version;
        this.cursor = cursor;
        this.count = count;
        this.timeRange = timeRange;
    }
}
