package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Usages sort by sequence alone, so two usages with equal sequence compare as equal even when
 * their discount ids differ.
 */
public class DiscountUsage implements Serializable, Comparable {

    /**
     * Client id of the CartDiscount.
     */
    @SerializedName("cart_discount_cid")
    public String cartDiscountId;

    /**
     * Desired sequence in which the discount will be applied.
     */
    @SerializedName("sequence")
    public int sequence;

    /**
     * Flag to indicate that user has deactivated the usage.
     */
    @SerializedName("is_active")
    public boolean isActive;

    /**
     * Flag to indicate that the CartDiscount has been disabled.
     */
    @SerializedName("enabled")
    public boolean enabled;

    /**
     * Time when the discount usage is added.
     */
    @SerializedName("add_time")
    public long addTime;

    /**
     * Time when the discount usage is updated.
     */
    @SerializedName("upd_time")
    public long updateTime;

    public DiscountUsage() {
        super();
        isActive = true;
        enabled = true;
    }

    public DiscountUsage(String cartDiscountId, int sequence) {
        this();
        this.cartDiscountId = cartDiscountId;
        this.sequence = sequence;
    }

    /**
     * Copies every field except addTime and updateTime, which stay 0; call copyTimestamps to carry
     * them over.
     */
    public DiscountUsage(DiscountUsage another) {
        cartDiscountId = another.cartDiscountId;
        sequence = another.sequence;
        isActive = another.isActive;
        enabled = another.enabled;
    }

    public void copyTimestamps(DiscountUsage src) {
        addTime = src.addTime;
        updateTime = src.updateTime;
    }

    public int compareSequence(DiscountUsage another) {
        // Plain subtraction can overflow if the two sequences are far apart, for example one near
        // Integer.MAX_VALUE and one negative.
        return sequence - another.sequence;
    }

    /**
     * The key changes when either flag toggles, for example id "abc" active and enabled gives
     * "abc11", and inactive gives "abc01".
     */
    public String discountKey() {
        return cartDiscountId + (isActive ? 1 : 0) + (enabled ? 1 : 0);
    }

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException for any argument that is not a DiscountUsage.
        return compareSequence((DiscountUsage) another);
    }
}
