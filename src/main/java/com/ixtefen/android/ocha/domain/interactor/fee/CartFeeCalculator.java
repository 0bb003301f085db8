package com.ixtefen.android.ocha.domain.interactor.fee;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.DiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.util.RoundingUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Prices of a cart, in the order an order is priced (OrderGenerator): item subtotals, percentage
 * discounts compounding per item, fixed-value discounts spread over the items, the service charge
 * (dine-in only), included taxes, extra fees and added taxes. Taxes count only for a shop with
 * VAT registration (FeeTaxSettings.inclusive).
 */
public final class CartFeeCalculator {
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    private static final int SCALE = 20;

    private CartFeeCalculator() {
    }

    /**
     * Sum of unit price with modifiers times quantity of the enabled items; zero for null.
     */
    public static BigDecimal calculateSubtotal(List<CartItem> items) {
        BigDecimal subtotal = BigDecimal.ZERO;
        if (items == null) {
            return subtotal;
        }
        for (CartItem item : items) {
            if (item.enabled) {
                subtotal = subtotal.add(nominal(item));
            }
        }
        return subtotal;
    }

    /**
     * Discount amounts of the given items. Percentage discounts are taken from the items' active
     * usages, one after the other on what is left of each item. Fixed-value discounts with an
     * active usage in priceUsages take their ratio (keyed by the discount's clientId) of the items'
     * subtotal, never more than is left. Discounts without an applied usage are left out.
     */
    public static List<FeeAmount> calculateItemDiscounts(List<CartItem> items,
                                                         List<DiscountUsage> priceUsages,
                                                         Map<String, BigDecimal> fixedRatios,
                                                         List<CartDiscount> discounts) {
        return new ArrayList<>(discountItems(items, priceUsages, fixedRatios, discounts, null).values());
    }

    /**
     * The service charge and the taxes of a discounted amount: the service charge first (only for
     * dine-in), then the included taxes, then the added taxes. extraFeePercent is the sum of the
     * active extra fee percents, which included and added taxes are also charged on.
     */
    public static List<TaxInfo> calculateTaxInfos(BigDecimal net, int dineType, FeeTaxSettings settings,
                                                  BigDecimal extraFeePercent) {
        return new Charges(net, dineType, settings, extraFeePercent).taxInfos();
    }

    /**
     * Amounts of the cart's active extra fees for the given items: each fee's percent of the
     * items' discounted amount without included taxes, plus an added service charge.
     */
    public static List<ExtraFeeAmount> calculateExtraFeeAmounts(List<CartItem> items, StagingCart cart,
                                                                FeeTaxSettings settings) {
        BigDecimal net = calculateSubtotal(items).subtract(
                sum(discountItems(items, cart.priceDiscountUsageList,
                        fixedRatios(cart.cartCharges, calculateSubtotal(allItems(cart))), cart.cartCharges, null)));
        List<CartExtraFee> fees = cart.getActiveExtraFees();
        Charges charges = new Charges(net, cart.dineType, settings, percentSum(fees));
        return charges.extraFeeAmounts(fees);
    }

    /**
     * A cart holding the saved and the staged items of the staging cart as one list.
     */
    public static Cart buildCart(StagingCart stagingCart) {
        Cart cart = new Cart(stagingCart);
        if (stagingCart.stagingItems != null) {
            for (CartItem item : stagingCart.stagingItems) {
                cart.cartItems.add(new CartItem(item));
            }
        }
        return cart;
    }

    /**
     * Prices the cart and writes the results on it: each discount's discountedValue, the extra fee
     * amounts, the display totals, the rounding of the total to the display scale and the amount
     * of each item (by item id) that points can be redeemed for. redemption is money paid with
     * points; it is taken off before service charge, taxes and fees. A total below zero is zero.
     */
    public static void applyTotals(StagingCart cart, FeeTaxSettings settings, BigDecimal redemption) {
        List<CartItem> items = allItems(cart);
        BigDecimal subtotal = calculateSubtotal(items);

        Map<CartItem, BigDecimal> remaining = new LinkedHashMap<>();
        Map<CartDiscount, FeeAmount> discountAmounts = discountItems(items, cart.priceDiscountUsageList,
                fixedRatios(cart.cartCharges, subtotal), cart.cartCharges, remaining);
        if (cart.cartCharges != null) {
            for (CartDiscount discount : cart.cartCharges) {
                FeeAmount amount = discountAmounts.get(discount);
                discount.discountedValue = amount == null ? BigDecimal.ZERO : amount.getAmount();
            }
        }
        BigDecimal discountTotal = sum(discountAmounts);

        HashMap<String, BigDecimal> redeemMap = new HashMap<>();
        for (Map.Entry<CartItem, BigDecimal> entry : remaining.entrySet()) {
            String itemId = entry.getKey().itemId;
            BigDecimal previous = redeemMap.get(itemId);
            redeemMap.put(itemId, previous == null ? entry.getValue() : previous.add(entry.getValue()));
        }

        BigDecimal net = subtotal.subtract(discountTotal);
        if (redemption != null) {
            net = net.subtract(redemption);
        }
        List<CartExtraFee> fees = cart.getActiveExtraFees();
        Charges charges = new Charges(net, cart.dineType, settings, percentSum(fees));
        List<ExtraFeeAmount> feeAmounts = charges.extraFeeAmounts(fees);

        BigDecimal exactTotal = charges.total();
        if (exactTotal.compareTo(BigDecimal.ZERO) < 0) {
            exactTotal = BigDecimal.ZERO;
        }
        BigDecimal total = RoundingUtils.roundToDisplayScale(exactTotal);

        cart.discountsDisplay = discountTotal.negate();
        cart.includedTaxDisplay = charges.includedTaxTotal();
        cart.addedTaxDisplay = charges.addedTaxTotal();
        cart.addedServiceChargeDisplay = charges.addedServiceCharge;
        cart.extraFeeDisplay = charges.extraFee;
        cart.extraFeeAppliedList = feeAmounts;
        cart.roundingDisplay = RoundingUtils.roundToDisplayScale(total.subtract(exactTotal));
        cart.totalDisplay = total;
        cart.itemAmountForRedeemMap = redeemMap;
    }

    /**
     * Enabled saved items, then enabled staged items.
     */
    private static List<CartItem> allItems(StagingCart cart) {
        List<CartItem> items = new ArrayList<>();
        if (cart.cartItems != null) {
            for (CartItem item : cart.cartItems) {
                if (item.enabled) {
                    items.add(item);
                }
            }
        }
        if (cart.stagingItems != null) {
            for (CartItem item : cart.stagingItems) {
                if (item.enabled) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    private static BigDecimal nominal(CartItem item) {
        return item.getSubtotal().multiply(BigDecimal.valueOf(item.quantity));
    }

    /**
     * Ratio of each fixed-value discount's value to the subtotal; none when the subtotal is not
     * positive.
     */
    private static Map<String, BigDecimal> fixedRatios(List<CartDiscount> discounts, BigDecimal subtotal) {
        Map<String, BigDecimal> ratios = new HashMap<>();
        if (discounts == null || subtotal.compareTo(BigDecimal.ZERO) <= 0) {
            return ratios;
        }
        for (CartDiscount discount : discounts) {
            if (discount.discountType == DiscountType.DISCOUNT_FIXED_VALUE.id && discount.value != null) {
                ratios.put(discount.clientId, discount.value.divide(subtotal, SCALE, BigDecimal.ROUND_HALF_UP));
            }
        }
        return ratios;
    }

    /**
     * Applies the discounts to the items; what is left of each item goes to remaining when given.
     */
    private static Map<CartDiscount, FeeAmount> discountItems(List<CartItem> items,
                                                              List<DiscountUsage> priceUsages,
                                                              Map<String, BigDecimal> fixedRatios,
                                                              List<CartDiscount> discounts,
                                                              Map<CartItem, BigDecimal> remaining) {
        Map<String, CartDiscount> byId = new HashMap<>();
        if (discounts != null) {
            for (CartDiscount discount : discounts) {
                byId.put(discount.clientId, discount);
            }
        }
        Map<CartDiscount, BigDecimal> amounts = new HashMap<>();
        Map<CartItem, BigDecimal> left = remaining != null ? remaining : new LinkedHashMap<CartItem, BigDecimal>();
        BigDecimal itemsSubtotal = BigDecimal.ZERO;
        if (items != null) {
            for (CartItem item : items) {
                if (!item.enabled) {
                    continue;
                }
                BigDecimal value = nominal(item);
                itemsSubtotal = itemsSubtotal.add(value);
                if (item.percentageDiscountUsages != null) {
                    for (DiscountUsage usage : item.percentageDiscountUsages) {
                        CartDiscount discount = byId.get(usage.cartDiscountId);
                        if (!usage.isActive || discount == null || discount.value == null) {
                            continue;
                        }
                        BigDecimal amount = value.multiply(discount.value).divide(HUNDRED, SCALE, BigDecimal.ROUND_HALF_UP);
                        value = value.subtract(amount);
                        add(amounts, discount, amount);
                    }
                }
                left.put(item, value);
            }
        }

        if (priceUsages != null) {
            for (DiscountUsage usage : priceUsages) {
                CartDiscount discount = byId.get(usage.cartDiscountId);
                if (!usage.isActive || discount == null) {
                    continue;
                }
                BigDecimal ratio = fixedRatios == null ? null : fixedRatios.get(discount.clientId);
                BigDecimal base = BigDecimal.ZERO;
                for (BigDecimal value : left.values()) {
                    base = base.add(value);
                }
                BigDecimal amount = ratio == null ? BigDecimal.ZERO : itemsSubtotal.multiply(ratio);
                if (amount.compareTo(base) > 0) {
                    amount = base;
                }
                if (amount.compareTo(BigDecimal.ZERO) < 0) {
                    amount = BigDecimal.ZERO;
                }
                // spread over the items in proportion to what is left of each
                if (base.compareTo(BigDecimal.ZERO) > 0) {
                    for (Map.Entry<CartItem, BigDecimal> entry : left.entrySet()) {
                        BigDecimal share = amount.multiply(entry.getValue()).divide(base, SCALE, BigDecimal.ROUND_HALF_UP);
                        entry.setValue(entry.getValue().subtract(share));
                    }
                }
                add(amounts, discount, amount);
            }
        }

        Map<CartDiscount, FeeAmount> result = new LinkedHashMap<>();
        if (discounts != null) {
            for (CartDiscount discount : discounts) {
                BigDecimal amount = amounts.get(discount);
                if (amount != null) {
                    result.put(discount, new FeeAmount(discount, amount));
                }
            }
        }
        return result;
    }

    private static void add(Map<CartDiscount, BigDecimal> amounts, CartDiscount discount, BigDecimal amount) {
        BigDecimal previous = amounts.get(discount);
        amounts.put(discount, previous == null ? amount : previous.add(amount));
    }

    private static BigDecimal sum(Map<CartDiscount, FeeAmount> amounts) {
        BigDecimal total = BigDecimal.ZERO;
        for (FeeAmount amount : amounts.values()) {
            total = total.add(amount.getAmount());
        }
        return total;
    }

    private static BigDecimal percentSum(List<CartExtraFee> fees) {
        BigDecimal total = BigDecimal.ZERO;
        if (fees != null) {
            for (CartExtraFee fee : fees) {
                if (fee.percent != null) {
                    total = total.add(fee.percent);
                }
            }
        }
        return total;
    }

    /**
     * The sum of the percents of the taxes included in the prices; zero when prices include none.
     */
    public static BigDecimal includedPercent(FeeTaxSettings settings) {
        BigDecimal total = BigDecimal.ZERO;
        if (settings != null && settings.inclusive && settings.pendingTaxes != null) {
            for (Tax tax : settings.pendingTaxes) {
                total = total.add(tax.percent);
            }
        }
        return total;
    }

    private static BigDecimal percentOf(BigDecimal amount, BigDecimal percent) {
        return amount.multiply(percent).divide(HUNDRED, SCALE, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Service charge, taxes and extra fees of one discounted amount.
     */
    private static final class Charges {
        final BigDecimal net;
        final Tax serviceCharge;
        final boolean serviceChargeAdded;
        BigDecimal addedServiceCharge = BigDecimal.ZERO;
        BigDecimal includedServiceCharge = BigDecimal.ZERO;
        BigDecimal includedTaxOrigin = BigDecimal.ZERO;
        BigDecimal feeBase;
        BigDecimal extraFee;
        final boolean hasFee;
        final Map<Tax, BigDecimal> includedTaxes = new LinkedHashMap<>();
        final Map<Tax, BigDecimal> addedTaxes = new LinkedHashMap<>();

        Charges(BigDecimal net, int dineType, FeeTaxSettings settings, BigDecimal extraFeePercent) {
            this.net = net;
            boolean inclusive = settings != null && settings.inclusive;
            BigDecimal includedPercent = includedPercent(settings);
            includedTaxOrigin = net.multiply(includedPercent).divide(HUNDRED.add(includedPercent), SCALE, BigDecimal.ROUND_HALF_UP);
            BigDecimal preTax = net.subtract(includedTaxOrigin);

            boolean applies = settings != null && settings.tax != null && settings.tax.isActive
                    && dineType == DineType.DINE_IN.id;
            serviceCharge = applies ? settings.tax : null;
            serviceChargeAdded = applies && settings.tax.getPriceType() == TaxPriceType.PRICE_ADD;
            if (serviceChargeAdded) {
                addedServiceCharge = percentOf(preTax, serviceCharge.percent);
            } else if (applies) {
                includedServiceCharge = preTax.multiply(serviceCharge.percent)
                        .divide(HUNDRED.add(serviceCharge.percent), SCALE, BigDecimal.ROUND_HALF_UP);
            }

            feeBase = preTax.add(addedServiceCharge);
            hasFee = extraFeePercent != null && extraFeePercent.compareTo(BigDecimal.ZERO) > 0;
            extraFee = hasFee ? percentOf(feeBase, extraFeePercent) : BigDecimal.ZERO;

            if (inclusive && settings.pendingTaxes != null) {
                for (Tax tax : settings.pendingTaxes) {
                    BigDecimal amount;
                    if (serviceChargeAdded || hasFee) {
                        amount = percentOf(feeBase.add(extraFee), tax.percent);
                    } else {
                        amount = net.multiply(tax.percent).divide(HUNDRED.add(includedPercent), SCALE, BigDecimal.ROUND_HALF_UP);
                    }
                    includedTaxes.put(tax, amount);
                }
            }
            if (inclusive && settings.activeTaxes != null) {
                for (Tax tax : settings.activeTaxes) {
                    addedTaxes.put(tax, percentOf(feeBase.add(extraFee), tax.percent));
                }
            }
        }

        BigDecimal includedTaxTotal() {
            BigDecimal total = BigDecimal.ZERO;
            for (BigDecimal amount : includedTaxes.values()) {
                total = total.add(amount);
            }
            return total;
        }

        BigDecimal addedTaxTotal() {
            BigDecimal total = BigDecimal.ZERO;
            for (BigDecimal amount : addedTaxes.values()) {
                total = total.add(amount);
            }
            return total;
        }

        /**
         * The discounted amount without its included taxes, plus the added service charge, the
         * taxes (now charged on the service charge and fees too) and the fees. With neither an
         * added service charge nor a fee, this is the amount plus the added taxes.
         */
        BigDecimal total() {
            return net.subtract(includedTaxOrigin)
                    .add(addedServiceCharge)
                    .add(includedTaxTotal())
                    .add(addedTaxTotal())
                    .add(extraFee);
        }

        List<TaxInfo> taxInfos() {
            List<TaxInfo> infos = new ArrayList<>();
            if (serviceCharge != null) {
                infos.add(serviceChargeAdded
                        ? new TaxInfo(serviceCharge, false, addedServiceCharge)
                        : new TaxInfo(serviceCharge, true, includedServiceCharge));
            }
            for (Map.Entry<Tax, BigDecimal> entry : includedTaxes.entrySet()) {
                infos.add(new TaxInfo(entry.getKey(), true, entry.getValue()));
            }
            for (Map.Entry<Tax, BigDecimal> entry : addedTaxes.entrySet()) {
                infos.add(new TaxInfo(entry.getKey(), false, entry.getValue()));
            }
            return infos;
        }

        List<ExtraFeeAmount> extraFeeAmounts(List<CartExtraFee> fees) {
            List<ExtraFeeAmount> amounts = new ArrayList<>();
            if (fees != null) {
                for (CartExtraFee fee : fees) {
                    BigDecimal percent = fee.percent == null ? BigDecimal.ZERO : fee.percent;
                    amounts.add(new ExtraFeeAmount(fee, percentOf(feeBase, percent)));
                }
            }
            return amounts;
        }
    }
}
