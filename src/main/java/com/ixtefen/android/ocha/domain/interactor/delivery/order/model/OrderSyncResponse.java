/*
 * Gson model of an order sync reply: out-of-stock items and modifier options, price changes for
 * each, reject reason codes, commission info and busy info.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderSyncResponse implements Serializable {

    @SerializedName(value = "out_of_stock_items")
    public List<TimedCartItem> outOfStockItems;

    @SerializedName(value = "out_of_stock_item_mod_opts")
    public List<OutOfStockModOpt> outOfStockModOpts;

    @SerializedName(value = "price_updated_items")
    public List<PriceUpdatedItem> priceUpdatedItems;

    @SerializedName(value = "price_updated_item_mod_opts")
    public List<PriceUpdatedModOpt> priceUpdatedModOpts;

    /**
     * Kept as raw integers; any list or object whose key is absent stays null rather than empty.
     */
    @SerializedName(value = "reject_reasons")
    public List<Integer> rejectReasons;

    @SerializedName(value = "commission_info")
    public CommissionInfo commissionInfo;

    @SerializedName(value = "busy_info")
    public BusyInfo busyInfo;

}
