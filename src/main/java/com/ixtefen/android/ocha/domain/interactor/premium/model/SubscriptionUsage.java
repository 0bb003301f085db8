/*
 * Gson model of one usage record, identified by chain and shop ids plus a status code, as sent by
 * UpdateSubscriptionUsageInteractor.
 */
package com.ixtefen.android.ocha.domain.interactor.premium.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class SubscriptionUsage extends SyncEntity {

    @SerializedName("status")
    public int status;

    @SerializedName("chain_id")
    public long chainId;

    @SerializedName("shop_id")
    public long shopId;
}
