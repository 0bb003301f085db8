/*
 * Gson response that lists orders as SyncHostEntity items plus a receipt count. receiptCount is a
 * boxed Integer, so it stays null when its key is absent.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.base.SyncHostEntity;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class HostOrderListResponse extends ApiResponse
{
    @SerializedName("orders")
    public List<SyncHostEntity> orders;

    @SerializedName("receipt_count")
    public Integer receiptCount;
}
