/*
 * Gson wrapper that holds a TransactionSummary under the "summary" key.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

public class SummaryResponse {
    @SerializedName("summary")
    public TransactionSummary summary;
}
