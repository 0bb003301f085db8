package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;

import java.util.List;

/**
 * Current point balances of the members asked for.
 */
public class MemberPointResponse extends ApiResponse {
    @SerializedName("member_points")
    public List<MemberPoint> memberPoints;

    /** One member's point balance. */
    public static final class MemberPoint {
        @SerializedName("member_id")
        public long memberId;
        @SerializedName("total_point")
        public long totalPoint;
    }
}
