/*
 * Holds the same two Gson-bound discount lists as DiscountListResponse, but as a standalone body
 * with no base class; a key missing from the JSON leaves its list null.
 */
package com.ixtefen.android.ocha.framework.service.discount.response;

import com.ixtefen.android.ocha.domain.interactor.discount.model.CategoryDiscount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscountResponse {
    @SerializedName("discounts")
    public List<Discount> discounts;

    @SerializedName("category_discounts")
    public List<CategoryDiscount> categoryDiscounts;
}
