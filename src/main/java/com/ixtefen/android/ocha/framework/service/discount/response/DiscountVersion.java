/*
 * Gson target for a body that carries only "discount_version"; a missing key leaves 0.
 */
package com.ixtefen.android.ocha.framework.service.discount.response;

import com.google.gson.annotations.SerializedName;

public class DiscountVersion {
    @SerializedName("discount_version")
    public long discountVersion;
}
