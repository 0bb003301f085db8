/*
 * Shows one cart line on the bill screen. The constructor inflates the row layout into this
 * LinearLayout and keeps its five child views. bindCartItem is the only entry point, and it fills
 * them from a CartItem: the name, a "× n" quantity, a discount icon, the line total, and one line
 * of text that joins the price variant or weight with the modifier options. Each private setter
 * writes only its own child view, so they can run in any order.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.cart.model.DiscountUsage;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillItemView extends LinearLayout {

    public static final Factory FACTORY = new Factory();

    public static final class Factory {

        private Factory() {
        }
    }

    private final OcTextView itemNameView;
    private final OcTextView quantityView;
    private final ImageView discountIcon;
    private final OcPriceTextView priceView;
    private final OcTextView optionView;

    public Map<Integer, View> viewsById;

    public BillItemView(final Context context) {
        this(context, null);
    }

    public BillItemView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this view as the root attaches the layout's children to this view, and the
     * returned view is this view. The findViewById calls therefore search the new children, and
     * they run once, so a layout without one of these ids leaves that field null.
     */
    public BillItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewsById = (Map) new LinkedHashMap();
        final View view = LinearLayout.inflate(context, R.layout.oc_view_dual_screen_bill_item, (ViewGroup) this);
        final OcTextView itemNameView = (OcTextView) view.findViewById(R.id.oc_text_item_name);
        this.itemNameView = itemNameView;
        final OcTextView quantityView = (OcTextView) view.findViewById(R.id.oc_text_item_quantity);
        this.quantityView = quantityView;
        final ImageView discountIcon = (ImageView) view.findViewById(R.id.oc_iv_discount);
        this.discountIcon = discountIcon;
        final OcPriceTextView priceView = (OcPriceTextView) view.findViewById(R.id.oc_text_item_price);
        this.priceView = priceView;
        final OcTextView optionView = (OcTextView) view.findViewById(R.id.oc_text_option);
        this.optionView = optionView;
    }

    /**
     * A single row can be bound again with another item. Every setter except setItemName resets
     * its view's text or visibility on each call.
     */
    public final void bindCartItem(final CartItem cartItem) {
        this.setItemName(cartItem.itemName);
        this.setItemQuantity(cartItem.quantity);
        this.setDiscountIcon(cartItem);
        this.setItemPrice(cartItem);
        this.setItemPriceAndOption(cartItem);
    }

    /**
     * Builds the option line in two parts: an optional price part, then the modifiers, each after
     * a "| " separator. For a weighted item with price 50, weight 1.5, name "Large" and unit "kg",
     * the price part is "Large", the formatted 75, then "(1.5kg) ". Its first modifier therefore
     * gets a separator.
     */
    private final void setItemPriceAndOption(final CartItem cartItem) {
        final StringBuilder sb = new StringBuilder();
        // True when no price text precedes the options, so the first option gets no "| " separator
        boolean firstOption = false;
        // For weighted items the shown amount is unit price times weight, not the stored price.
        if (cartItem.cartItemPrice != null && cartItem.isWeighted()) {
            final BigDecimal price = cartItem.cartItemPrice.price;
            final BigDecimal weightedPrice = price.multiply(cartItem.weight);
            if (!StringUtils.isEmpty(cartItem.cartItemPrice.name)) {
                sb.append(cartItem.cartItemPrice.name);
                sb.append(" " + CurrencyFormatter.formatGroupedAmount(weightedPrice) + " ");
            } else {
                sb.append(CurrencyFormatter.formatGroupedAmount(weightedPrice) + " ");
            }
            sb.append("(");
            sb.append(CommonUtils.formatDecimal(cartItem.weight));
            String unitName = cartItem.unitName;
            if (unitName == null) {
                unitName = "";
            }
            sb.append(unitName);
            sb.append(") ");
        } else if (cartItem.cartItemPrice == null || StringUtils.isEmpty(cartItem.cartItemPrice.name)) {
            firstOption = true;
        } else {
            sb.append(cartItem.cartItemPrice.name);
            sb.append(" " + CurrencyFormatter.formatGroupedAmount(cartItem.cartItemPrice.price) + " ");
        }
        final List<CartModifierOption> modifierOptionList = cartItem.modifierOptionList;
        if (modifierOptionList != null && !modifierOptionList.isEmpty()) {
            // Each modifier becomes "set - option unitPrice", plus " xN" only when its quantity is
            // above 1, and then a trailing space. A quantity of 1 or less shows no multiplier.
            for (final CartModifierOption cartModifierOption: cartItem.modifierOptionList) {
                if (firstOption) {
                    firstOption = false;
                } else {
                    sb.append("| ");
                }
                sb.append(cartModifierOption.modSetName);
                sb.append(" - ");
                sb.append(cartModifierOption.modOptionName);
                sb.append(" ");
                sb.append(CurrencyFormatter.formatGroupedAmount(cartModifierOption.unitPrice));
                if (cartModifierOption.modQuantity > 1) {
                    sb.append(" x");
                    sb.append(cartModifierOption.modQuantity);
                }
                sb.append(" ");
            }
        }
        // The text is empty only when no price part was written and there are no modifiers. In
        // that case the view is hidden rather than shown blank.
        if (StringUtils.isEmpty(sb.toString())) {
            this.optionView.setVisibility(View.GONE);
        } else {
            this.optionView.setText(sb.toString());
            this.optionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The shown total is the item subtotal times the quantity. For example, a subtotal of 40 and a
     * quantity of 3 give 120.
     */
    private final void setItemPrice(CartItem cartItem) {
        BigDecimal subtotal = cartItem.getSubtotal();
        this.priceView.setPrice(subtotal.multiply(new BigDecimal(cartItem.quantity)));
        this.priceView.setVisibility(View.VISIBLE);
    }

    private final void setDiscountIcon(CartItem cartItem) {
        if (this.hasActiveDiscount(cartItem)) {
            this.discountIcon.setVisibility(View.VISIBLE);
        } else {
            this.discountIcon.setVisibility(View.GONE);
        }
    }

    private final void setItemQuantity(int n) {
        final OcTextView quantityView = this.quantityView;
        // The format joins the prefix and the number with a space, so a quantity of 3 becomes " ×
        // 3", with a leading space.
        final Object[] args = {" \u00d7", n};
        final String format = String.format("%s %d", Arrays.copyOf(args, args.length));
        quantityView.setText(format);
        this.quantityView.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty name returns without touching the view. A rebound row keeps the previous
     * name and its visibility.
     */
    private final void setItemName(String text) {
        if (!StringUtils.isEmpty(text)) {
            this.itemNameView.setVisibility(View.VISIBLE);
            this.itemNameView.setText(text);
        }
    }

    /**
     * A null or empty list gives false. Otherwise the method returns true at the first usage that
     * is both enabled and active, and false if none is.
     */
    private final boolean hasActiveDiscount(CartItem cartItem) {
        boolean hasUsages = true;
        List<DiscountUsage> percentageDiscountUsages = cartItem.percentageDiscountUsages;
        if (percentageDiscountUsages == null || percentageDiscountUsages.isEmpty()) {
            hasUsages = false;
        }
        if (hasUsages) {
            for (DiscountUsage discountUsage : cartItem.percentageDiscountUsages) {
                if (discountUsage.enabled && discountUsage.isActive) {
                    return true;
                }
            }
        }
        return false;
    }
}
