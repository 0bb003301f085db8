/*
 * Holds two provider reference strings, mapped to provider_reference and provider_reference_2 in
 * JSON.
 */
package com.ixtefen.android.ocha.framework.service.order.model;

import com.google.gson.annotations.SerializedName;

public class ProviderReference {

    @SerializedName("provider_reference")
    public String providerReference;
    @SerializedName("provider_reference_2")
    public String providerReference2;
}
