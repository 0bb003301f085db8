/*
 * Gson model of an out-of-stock modifier option with its start and end times.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OutOfStockModOpt implements Serializable {

    @SerializedName(value = "mod_opt")
    public CartModifierOption cartItemModifierOption;

    @SerializedName(value = "start_time")
    public long startTime;

    @SerializedName(value = "end_time")
    public long endTime;

    /**
     * Transient, so it is never read from or written to JSON and stays null until code sets it.
     */
    public transient String cacheKey;

}
