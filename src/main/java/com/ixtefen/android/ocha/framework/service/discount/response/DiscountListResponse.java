/*
 * Gson fills these two lists from the JSON arrays "discounts" and "category_discounts", alongside
 * the sync fields inherited from SyncChangesResponse; a missing key leaves its list null.
 */
package com.ixtefen.android.ocha.framework.service.discount.response;

import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.ixtefen.android.ocha.domain.interactor.discount.model.CategoryDiscount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscountListResponse extends SyncChangesResponse {
    @SerializedName("discounts")
    public List<Discount> discounts;

    @SerializedName("category_discounts")
    public List<CategoryDiscount> categoryDiscounts;
}
