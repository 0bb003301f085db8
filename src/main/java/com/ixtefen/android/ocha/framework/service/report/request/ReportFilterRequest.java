/*
 * Gson request body pairing a report filter with a grouping, sent under the JSON keys filter and
 * grouping.
 */
package com.ixtefen.android.ocha.framework.service.report.request;

import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportFilter;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportGrouping;
import com.google.gson.annotations.SerializedName;

public class ReportFilterRequest {

    @SerializedName(value = "filter")
    public ReportFilter filter;

    @SerializedName(value = "grouping")
    public ReportGrouping grouping;
}
