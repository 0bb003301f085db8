/*
 * Request body naming a cart by provider and reference.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model;

import com.google.gson.annotations.SerializedName;

public class CartDetailRequest {

    /**
     * Stays 1 unless a caller sets another value.
     */
    @SerializedName("provider")
    public int provider = 1;

    @SerializedName("provider_reference_2")
    public String providerReference;
}
