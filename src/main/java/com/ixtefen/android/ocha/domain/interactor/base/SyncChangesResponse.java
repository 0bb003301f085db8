/*
 * Server reply that adds one payload of changed records, under the changes key, to the error
 * fields it inherits.
 */
package com.ixtefen.android.ocha.domain.interactor.base;

import com.google.gson.annotations.SerializedName;

public class SyncChangesResponse extends ApiResponse {

    @SerializedName("changes")
    public SyncPayload changes;
}
