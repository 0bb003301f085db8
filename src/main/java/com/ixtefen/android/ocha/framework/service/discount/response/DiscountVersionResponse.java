/*
 * Puts the numeric discount version and both discount lists in one Gson-bound body, and takes
 * whatever common response fields ApiResponse declares. A missing version key leaves 0, and a
 * missing list key leaves null.
 */
package com.ixtefen.android.ocha.framework.service.discount.response;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.discount.model.CategoryDiscount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscountVersionResponse extends ApiResponse {
    @SerializedName("discount_version")
    public long discountVersion;

    @SerializedName("discounts")
    public List<Discount> discounts;
    @SerializedName("category_discounts")
    public List<CategoryDiscount> categoryDiscounts;
}
