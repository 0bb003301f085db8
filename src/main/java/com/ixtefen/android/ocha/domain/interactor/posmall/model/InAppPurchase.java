/*
 * Gson-mapped request body for recording an in-app purchase, holding the purchase token, purchase
 * id and product id under the in_app_* keys. Fields are written only by the constructors, and the
 * class has no setters.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InAppPurchase {
    @SerializedName("in_app_transaction_data")
    private String inAppTransactionData;

    @SerializedName("in_app_transaction_id")
    private String inAppTransactionId;

    @SerializedName("in_app_product_id")
    private String inAppProductId;

    public InAppPurchase(String purchaseToken, String purchaseId, String productId) {
        this.inAppTransactionData = purchaseToken;
        this.inAppTransactionId = purchaseId;
        this.inAppProductId = productId;
    }

    /**
     * Mask 7 is binary 111, so all three fields become empty strings rather than null.
     */
    public InAppPurchase() {
        this(null, null, null, 7, null);
    }

    public final String getInAppTransactionData() {
        return inAppTransactionData;
    }

    public final String getInAppTransactionId() {
        return inAppTransactionId;
    }

    public final String getInAppProductId() {
        return inAppProductId;
    }

    // Each set bit in mask replaces the matching argument with an empty string.
    public InAppPurchase(String purchaseToken, String purchaseId, String productId, int mask, DefaultConstructorMarker _default) {
        // For example, mask 2 keeps the token and product id and blanks only the purchase id.
        this((mask & 1) != 0 ? "" : purchaseToken, (mask & 2) != 0 ? "" : purchaseId, (mask & 4) != 0 ? "" : productId);
    }
}
