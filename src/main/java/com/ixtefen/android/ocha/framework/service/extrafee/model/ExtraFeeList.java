/*
 * Gson model for a payload whose extra_fees array is read into a list of ExtraFee objects.
 */
package com.ixtefen.android.ocha.framework.service.extrafee.model;

import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExtraFeeList {

    @SerializedName("extra_fees")
    public List<ExtraFee> extraFees;
}
