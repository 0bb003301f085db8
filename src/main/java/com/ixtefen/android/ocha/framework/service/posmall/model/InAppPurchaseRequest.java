/*
 * Holds the four string fields of an in-app purchase submission, which Gson writes under
 * snake_case keys. The four-argument constructor rejects nulls. The bitmask constructor replaces
 * each flagged argument with an empty string. The no-argument constructor uses that to build a
 * request whose four fields are all empty.
 */
package com.ixtefen.android.ocha.framework.service.posmall.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InAppPurchaseRequest {

    @SerializedName(value = "mobile_number")
    private String mobileNumber;
    @SerializedName(value = "in_app_transaction_data")
    private String purchaseToken;
    @SerializedName(value = "in_app_transaction_id")
    private String purchaseId;
    @SerializedName(value = "in_app_product_id")
    private String productId;

    public InAppPurchaseRequest(String mobileNumber, String purchaseToken, String purchaseId, String productId) {
        Intrinsics.checkNotNullParameter(mobileNumber, "mobileNumber");
        Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        Intrinsics.checkNotNullParameter(purchaseId, "purchaseId");
        Intrinsics.checkNotNullParameter(productId, "productId");
        this.mobileNumber = mobileNumber;
        this.purchaseToken = purchaseToken;
        this.purchaseId = purchaseId;
        this.productId = productId;
    }

    public InAppPurchaseRequest(String mobileNumber, String purchaseToken, String purchaseId, String productId, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 selects mobileNumber, bit 2 purchaseToken, bit 4 purchaseId and bit 8 productId;
        // for example, mask 5 empties mobileNumber and purchaseId and keeps the other two
        // arguments.
        this((defaultsMask & 1) != 0 ? "" : mobileNumber, (defaultsMask & 2) != 0 ? "" : purchaseToken, (defaultsMask & 4) != 0 ? "" : purchaseId, (defaultsMask & 8) != 0 ? "" : productId);
    }

    public InAppPurchaseRequest() {
        // Mask 15 sets all four bits, so none of the null arguments reaches the null checks of the
        // full constructor.
        this((String)null, (String)null, (String)null, (String)null, 15, (DefaultConstructorMarker)null);
    }
}
