/*
 * Gson wrapper that unpacks the records array into subscription records; the list is null when
 * that key is absent.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RecordWrapper {
    @SerializedName("records")
    private List<SubscriptionRecord> records;

    public final List<SubscriptionRecord> getRecords() {
        return this.records;
    }
}
