/*
 * Gson model pairing a modifier option with its new BigDecimal price.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class PriceUpdatedModOpt implements Serializable {

    @SerializedName(value = "mod_opt")
    public CartModifierOption cartItemModifierOption;

    @SerializedName(value = "new_price")
    public BigDecimal newPrice;

    /**
     * Transient and absent from JSON; it is null after parsing until set in memory.
     */
    public transient String cacheKey;

}
