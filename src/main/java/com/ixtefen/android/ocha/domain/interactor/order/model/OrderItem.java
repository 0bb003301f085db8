/*
 * Turns a cart line into an order line that Gson can write out. The cart constructor copies the
 * item, category, unit, note and price data. It keeps only the enabled modifier options and prices
 * the line as calculateItemTotal times quantity. The member constructor runs that first, then uses
 * the member point rules to decide whether the whole quantity earns points. The transient amounts
 * are working values for later calculation, and buildCartKey joins the item id, price id and
 * modifier signature into one string.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemType;
import com.ixtefen.android.ocha.domain.interactor.membership.MemberPointRuleType;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberLabel;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberRewardData;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderItem extends OrderStatusHolder {
    @SerializedName("item_cid")
    public String itemId;
    @SerializedName("item_name")
    public String itemName;
    @SerializedName("category_cid")
    public String categoryId;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("quantity")
    public int quantity;
    /**
     * Set only by the member constructor, and always either 0 or the full quantity: all units
     * become unrewarded when a matching point rule lacks the pay-reward bit.
     */
    @SerializedName("unrewarding_quantity")
    public int unRewardingQuantity;
    @SerializedName("weight")
    public BigDecimal weight;
    @SerializedName("money_nominal")
    public BigDecimal moneyNominal;

    /**
     * These are transient, so Gson leaves them out of the JSON, and each starts at zero so
     * arithmetic on a fresh instance does not meet null.
     */
    public transient BigDecimal subtotal = BigDecimal.ZERO;
    public transient BigDecimal discountValue = BigDecimal.ZERO;
    public transient BigDecimal taxValue = BigDecimal.ZERO;
    public transient BigDecimal serviceChargeValue = BigDecimal.ZERO;
    public transient BigDecimal roundingValue = BigDecimal.ZERO;

    public transient BigDecimal discountedSubtotal = BigDecimal.ZERO;
    public transient BigDecimal taxedTotal = BigDecimal.ZERO;
    public transient BigDecimal payableTotal = BigDecimal.ZERO;
    public transient BigDecimal originalTotal = BigDecimal.ZERO;

    @SerializedName("item_type")
    public int itemType;
    @SerializedName("stock_unit_cid")
    public String unitCid;
    @SerializedName("stock_unit_name")
    public String unitName;
    @SerializedName("note")
    public String note;
    @SerializedName("sequence")
    public int sequence;
    @SerializedName("item_price")
    public OrderItemPrice itemPrice;
    @SerializedName("mod_opts")
    public List<OrderModOption> modOptionList;

    public OrderItem() {

    }

    public OrderItem(CartItem cartItem) {
        this.categoryId = cartItem.categoryId;
        this.itemId = cartItem.itemId;
        this.categoryName = cartItem.categoryName;
        this.itemName = cartItem.itemName;
        this.quantity = cartItem.quantity;
        // This is read back only for weighted item types; for other types getQuantityFactor
        // returns ONE and ignores this value.
        this.weight = cartItem.getQuantityFactor();
        this.itemType = cartItem.cartItemType;
        this.unitCid = cartItem.unitCid;
        this.unitName = cartItem.unitName;
        this.note = cartItem.note;
        this.sequence = cartItem.sequence;
        this.itemPrice = new OrderItemPrice(cartItem.cartItemPrice);

        this.modOptionList = new ArrayList<>();
        // A null cart list leaves an empty, not null, modOptionList, so getEnabledModOptions later
        // returns an empty list rather than null.
        if (cartItem.modifierOptionList != null) {
            for (CartModifierOption cmo : cartItem.modifierOptionList) {
                if (cmo.enabled) {
                    OrderModOption orderModOption = new OrderModOption(cmo);
                    this.modOptionList.add(orderModOption);
                }
            }
        }
        // This must run after itemType, weight, itemPrice and modOptionList are set, because
        // calculateItemTotal reads all of them. Example: unit price 50 at weight 0.5 gives 25, and
        // one option at 10 x 2 adds 20, so the total is 45; with quantity 3, moneyNominal is 135.
        this.moneyNominal = this.calculateItemTotal().multiply(BigDecimal.valueOf(quantity));
        this.subtotal = moneyNominal;
        this.enabled = cartItem.enabled;
    }

    public OrderItem(CartItem cartItem, MemberRewardData rewardData) {
        this(cartItem);

        // If the item id is empty, the reward data is null, points are off or there are no rules,
        // the item stays fully rewarding.
        if (!StringUtils.isEmpty(itemId) && rewardData != null && rewardData.isPointEnabled() && rewardData.getMemberPointRuleList() != null && !rewardData.getMemberPointRuleList().isEmpty()) {
            boolean isRewardItem = true;

            for (MemberLabel memberLabel : rewardData.getMemberPointRuleList()) {
                // A rule for this item whose type ANDed with the pay-reward value is not above
                // zero makes the item unrewarding, and the first such match ends the loop.
                if (memberLabel.getItemId().equals(itemId)
                        && (memberLabel.getRuleType()
                        & MemberPointRuleType.MEMBER_POINT_RULE_TYPE_PAY_REWARD.getValue()) <= 0) {
                    isRewardItem = false;
                    break;
                }
            }
            this.unRewardingQuantity = isRewardItem ? 0 : this.quantity;
        } else {
            this.unRewardingQuantity = 0;
        }
    }

    public boolean isWeighted() {
        return this.itemType == ItemType.ITEM_TYPE_WEIGHT.id;
    }

    /**
     * Unit price times the quantity factor, plus the prices of the enabled modifier options.
     */
    public BigDecimal calculateItemTotal() {
        // Modifier prices are added once and are not scaled by weight: a 0.5 weight at 50 gives
        // 25, and a 10 option still adds the full 10.
        BigDecimal itemTotal = itemPrice.unitPrice.multiply(getQuantityFactor());
        if (modOptionList != null) {
            for (OrderModOption mod : modOptionList) {
                if (mod.enabled) {
                    itemTotal = itemTotal.add(mod.calculateTotalPrice());
                }
            }
        }
        return itemTotal;
    }

    public BigDecimal getQuantityFactor() {
        return isWeighted() ? weight : BigDecimal.ONE;
    }


    /**
     * Null is kept distinct from empty: the method returns null when no option list exists, and
     * otherwise a new list of only the enabled options.
     */
    public List<OrderModOption> getEnabledModOptions() {
        if (modOptionList == null) {
            return null;
        }

        List<OrderModOption> enabledModifierOptions = new ArrayList<>();
        if (modOptionList.isEmpty()) {
            return enabledModifierOptions;
        }

        for (OrderModOption modOption : this.modOptionList) {
            if (modOption.enabled) {
                enabledModifierOptions.add(modOption);
            }
        }

        return enabledModifierOptions;
    }

    public String buildCartKey() {
        // A null price id adds nothing, so equal item ids, price ids and modifier signatures
        // always produce equal keys.
        String priceIdString = itemPrice.itemPriceId == null ? "" : itemPrice.itemPriceId;
        return this.itemId + priceIdString + OrderGenerator.orderModifierSignature(modOptionList);
    }
}
