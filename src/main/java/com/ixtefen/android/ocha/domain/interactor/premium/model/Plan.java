/*
 * Holds one premium plan as parsed by Gson, with each field bound to its snake_case JSON key by
 * @SerializedName.
 */
package com.ixtefen.android.ocha.domain.interactor.premium.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Plan extends SyncEntity {
    @SerializedName("name")
    public String name;

    @SerializedName("plan_code")
    public String planCode;

    @SerializedName("unit_length_in_day")
    public int unitLengthInDay;

    @SerializedName("min_length_multiplier")
    public int minLengthMultiplier;

    @SerializedName("max_length_multiplier")
    public int maxLengthMultiplier;

    @SerializedName("min_branch_count")
    public int minBranchCount;

    @SerializedName("max_branch_count")
    public int maxBranchCount;

    /**
     * BigDecimal keeps the price exact instead of rounding it the way a double would.
     */
    @SerializedName("unit_price")
    public BigDecimal unitPrice;


}
