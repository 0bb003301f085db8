package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;

import java.util.List;

/**
 * The point history entries asked for, in the order of the ids.
 */
public final class MemberPointHistoryResponse extends ApiResponse {
    @SerializedName("histories")
    public List<PointHistoryItem> histories;
}
