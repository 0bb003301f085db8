/*
 * Sync response that adds the extra_fees list to the fields inherited from SyncChangesResponse.
 * Gson fills the list from the JSON key extra_fees.
 */
package com.ixtefen.android.ocha.framework.service.extrafee.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExtraFeeListResponse extends SyncChangesResponse {
    @SerializedName("extra_fees")
    public List<ExtraFee> extraFees;
}
