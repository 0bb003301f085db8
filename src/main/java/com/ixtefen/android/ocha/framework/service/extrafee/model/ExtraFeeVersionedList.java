/*
 * API response that pairs an extra_fee_version number with an extra_fees list, next to the fields
 * inherited from ApiResponse. Gson fills both fields from those JSON keys.
 */
package com.ixtefen.android.ocha.framework.service.extrafee.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExtraFeeVersionedList extends ApiResponse {
    @SerializedName("extra_fee_version")
    public long extraFeeVersion;

    @SerializedName("extra_fees")
    public List<ExtraFee> extraFees;

}
