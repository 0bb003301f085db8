/*
 * Models a discount that is synced and serialized with Gson, with its type and group stored as int
 * ids and its value as a BigDecimal. The category links are transient, so Gson skips them and they
 * are set outside serialization. When links are present they restrict which cart items the
 * discount applies to; when absent it applies to every item.
 */
package com.ixtefen.android.ocha.domain.interactor.discount.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountGroup;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Discount extends SyncEntity
{
    @SerializedName("name") public String name;
    @SerializedName("type") public int type;
    @SerializedName("value") public BigDecimal value;
    @SerializedName("group") public int group;

    public transient List<CategoryDiscount> categories;

    public Discount()
    {
        // New discounts start in the global group; the copy constructor keeps the original's group
        // instead.
        group = DiscountGroup.DISCOUNT_GROUP_GLOBAL.id;
    }

    public Discount(Discount original)
    {
        // Copies only the scalar fields; categories is not copied, so hasCategories returns false
        // on the copy.
        super(original);
        name = original.name;
        type = original.type;
        value = original.value;
        group = original.group;
    }

    public DiscountType getType()
    {
        // Any stored id other than the percentage id, including an unknown one, reads as a fixed
        // value discount.
        if (type == DiscountType.DISCOUNT_PERCENTAGE.id)
        {
            return DiscountType.DISCOUNT_PERCENTAGE;
        }
        else
        {
            return DiscountType.DISCOUNT_FIXED_VALUE;
        }
    }

    public void setType(DiscountType type)
    {
        this.type = type.id;
    }

    public boolean isApplicableTo(CartItem cartItem)
    {
        if (hasCategories()) {
            // With category links present, an item that has no category never matches.
            if (StringUtils.isBlank(cartItem.categoryId)) return false;

            for (CategoryDiscount cd : categories) {
                // Example: links to category A (enabled, active) and B (inactive); an item in B
                // gets false, an item in A gets true.
                if (cd.enabled && cd.isActive && cd.categoryCid.contentEquals(cartItem.categoryId)) {
                    return true;
                }
            }
            return false;
        }

        // Without categories, the discount applies to all categories
        return true;
    }

    public boolean hasCategories()
    {
        return categories != null && !categories.isEmpty();
    }

    /**
     * Always returns a new list, which is empty when there are no links.
     */
    public List<CategoryDiscount> getEnabledCategories()
    {
        List<CategoryDiscount> result = new ArrayList<>();
        if (hasCategories())
        {
            for (CategoryDiscount category : categories)
            {
                if (category.enabled && category.isActive)
                {
                    result.add(category);
                }
            }
        }
        return result;
    }
}
