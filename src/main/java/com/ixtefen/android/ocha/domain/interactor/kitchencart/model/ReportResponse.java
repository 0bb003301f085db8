/*
 * Extends ApiResponse with the SalesReport found under the JSON key report.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class ReportResponse extends ApiResponse {

    @SerializedName("report") public SalesReport report;

}
