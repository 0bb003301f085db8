package com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest;

import com.google.gson.annotations.SerializedName;

/**
 * this model hold the data for load next pagination data
 */
public class ReportCartEditingLoadPaginationOrdering {

    /**
     * Sent as page_begin to go on from this record.
     */
    @SerializedName("server_id")
    public long serverId;

    @SerializedName("client_time")
    public long clientTime;

}
