/*
 * Gson model of a subscription: its time range, branch counts, status, length in days, the nested
 * Plan, and chain and shop ids.
 */
package com.ixtefen.android.ocha.domain.interactor.premium.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class SubscriptionInfo extends SyncEntity {

    @SerializedName("start_time")
    public long startTime;

    @SerializedName("end_time")
    public long endTime;

    @SerializedName("branch_count")
    public int branchCount;

    @SerializedName("status")
    public int status;

    @SerializedName("length_in_day")
    public int lengthInDay;

    @SerializedName("plan")
    public Plan plan;

    /**
     * Unlike the other fields, this one keeps the JSON key's snake_case spelling as its Java name.
     */
    @SerializedName("active_branch_count")
    public int active_branch_count;

    @SerializedName("chain_id")
    public long chainId;

    @SerializedName("shop_id")
    public long shopId;

}
