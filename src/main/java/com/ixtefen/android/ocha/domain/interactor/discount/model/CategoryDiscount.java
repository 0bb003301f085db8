/*
 * Links a discount to a category by client ids; Discount counts a link only when the link is both
 * enabled and active.
 */
package com.ixtefen.android.ocha.domain.interactor.discount.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class CategoryDiscount extends SyncEntity
{
    @SerializedName("category_cid") public String categoryCid;
    @SerializedName("discount_cid") public String discountCid;
    @SerializedName("is_active") public boolean isActive;

    public CategoryDiscount()
    {
        // empty constructor
    }

    /**
     * Takes the discount id before the category id, the reverse of the field order; isActive is
     * left false.
     */
    public CategoryDiscount(String discountCid, String categoryCid)
    {
        this.categoryCid = categoryCid;
        this.discountCid = discountCid;
    }
}
