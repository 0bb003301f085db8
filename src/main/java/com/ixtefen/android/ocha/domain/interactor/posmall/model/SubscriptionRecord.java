/*
 * One entry of subscription history: its time, a reference, product name, plan, price text, expiry
 * and remarks, exposed only through getters.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.model;

import com.google.gson.annotations.SerializedName;

public final class SubscriptionRecord {

    @SerializedName("time")
    private long time;

    @SerializedName("reference")
    private String reference;

    @SerializedName("name")
    private String name;

    @SerializedName("plan")
    private String plan;

    @SerializedName("price")
    private String price;

    @SerializedName("expiry")
    private long expiry;

    @SerializedName("remarks")
    private String remarks;

    public SubscriptionRecord() {
        // Gson uses this constructor, so absent keys leave zero times and empty strings rather
        // than nulls.
        this(0L, "", "", "", "", 0L, "");
    }

    /**
     * The product argument is stored in name, which Gson maps to the name key.
     */
    public SubscriptionRecord(long time, String reference, String product, String plan, String price, long expiry, String remarks) {
        this.time = time;
        this.reference = reference;
        this.name = product;
        this.plan = plan;
        this.price = price;
        this.expiry = expiry;
        this.remarks = remarks;
    }

    public final long getTime() {
        return time;
    }

    public final String getReference() {
        return reference;
    }

    public final String getName() {
        return name;
    }

    public final String getPlan() {
        return plan;
    }

    public final String getPrice() {
        return price;
    }

    public final long getExpiry() {
        return expiry;
    }

    public final String getRemarks() {
        return remarks;
    }

}
