package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;

import java.util.List;

/**
 * One page of a member's point history ids: the version the page was read at, the cursor of the
 * next page and whether there is one.
 */
public final class MemberPointHistoryIdsResponse extends ApiResponse {
    @SerializedName("history_ids")
    public List<Long> historyIds;
    @SerializedName("version")
    public long version;
    @SerializedName("next_cursor")
    public long nextCursor;
    @SerializedName("has_more")
    public boolean hasMore;
}
