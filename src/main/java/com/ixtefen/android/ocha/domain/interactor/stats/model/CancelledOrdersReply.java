/*
 * Gson-mapped reply listing cancelled orders, plus the cart payloads and staff users sent with
 * them. The three lists are filled independently, so any link from a row's cartCid or uid to an
 * entry in cartPacks or users is left to the caller.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.stats.model.page.StaffUser;
import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.util.List;

public class CancelledOrdersReply {

    /**
     * Stays null when the key is absent from the JSON, because Gson leaves unmatched fields at
     * their defaults.
     */
    @SerializedName("cancelled_transactions")
    public List<CancelledOrderData> cancelledTransactions;
    @SerializedName("cart_packs")
    public List<CartPayload> cartPacks;
    @SerializedName("users")
    public List<StaffUser> users;

    public static class CancelledOrderData {
        @SerializedName("uid")
        public long uid;
        @SerializedName("device_id")
        public long deviceId;

        @SerializedName("order_type")
        public int orderType;
        @SerializedName("deleted_time")
        public long deletedTime;

        @SerializedName("reason")
        public String reason;
        @SerializedName("reference")
        public String reference;

        /**
         * BigDecimal keeps the JSON number's exact decimal digits, with no binary floating-point
         * rounding.
         */
        @SerializedName("amount")
        public BigDecimal amount;
        @SerializedName("order_cid")
        public String orderCid;
        @SerializedName("cart_cid")
        public String cartCid;
    }
}
