package com.ixtefen.android.ocha.domain.interactor.fee;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice;
import com.ixtefen.android.ocha.domain.interactor.cart.model.DiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * The cart's display totals: discounts, service charge, taxes and extra fees in the order an order
 * is priced.
 */
public class CartFeeCalculatorTest {

    private static StagingCart cartWith(String... unitPricesAndQuantities) {
        StagingCart cart = new StagingCart();
        cart.cartItems = new ArrayList<>();
        cart.cartCharges = new ArrayList<>();
        cart.percentDiscountUsageList = new ArrayList<>();
        cart.priceDiscountUsageList = new ArrayList<>();
        for (int i = 0; i < unitPricesAndQuantities.length; i += 2) {
            CartItem item = new CartItem();
            item.enabled = true;
            item.itemId = "item" + i;
            item.quantity = Integer.parseInt(unitPricesAndQuantities[i + 1]);
            item.weight = BigDecimal.ONE;
            item.cartItemPrice = new CartItemPrice();
            item.cartItemPrice.price = new BigDecimal(unitPricesAndQuantities[i]);
            cart.cartItems.add(item);
        }
        return cart;
    }

    private static CartDiscount discount(StagingCart cart, int type, String value) {
        CartDiscount discount = new CartDiscount();
        discount.enabled = true;
        discount.discountType = type;
        discount.value = new BigDecimal(value);
        discount.name = "d" + cart.cartCharges.size();
        cart.cartCharges.add(discount);
        return discount;
    }

    private static Tax tax(TaxPriceType type, String percent) {
        Tax tax = new Tax();
        tax.isActive = true;
        tax.setPriceType(type);
        tax.percent = new BigDecimal(percent);
        return tax;
    }

    @Test
    public void percentageDiscountsCompoundAndFixedDiscountIsCappedAtWhatIsLeft() {
        StagingCart cart = cartWith("100", "1", "50", "2");
        CartDiscount tenPercent = discount(cart, DiscountType.DISCOUNT_PERCENTAGE.id, "10");
        CartDiscount twentyPercent = discount(cart, DiscountType.DISCOUNT_PERCENTAGE.id, "20");
        CartItem first = cart.cartItems.get(0);
        first.percentageDiscountUsages = new ArrayList<>();
        first.percentageDiscountUsages.add(new DiscountUsage(tenPercent.clientId, 1));
        first.percentageDiscountUsages.add(new DiscountUsage(twentyPercent.clientId, 2));
        CartDiscount fixed = discount(cart, DiscountType.DISCOUNT_FIXED_VALUE.id, "500");
        cart.priceDiscountUsageList.add(new DiscountUsage(fixed.clientId, 1));

        CartFeeCalculator.applyTotals(cart, null, BigDecimal.ZERO);

        // 100 -> 90 -> 72 on the first item; the 500 off is capped at the 172 left
        assertEquals(0, new BigDecimal("10").compareTo(tenPercent.discountedValue));
        assertEquals(0, new BigDecimal("18").compareTo(twentyPercent.discountedValue));
        assertEquals(0, new BigDecimal("172").compareTo(fixed.discountedValue));
        assertEquals(0, new BigDecimal("-200").compareTo(cart.discountsDisplay));
        assertEquals(0, BigDecimal.ZERO.compareTo(cart.totalDisplay));
    }

    @Test
    public void serviceChargeIsOnlyForDineInAndTaxesOnlyForAVatShop() {
        FeeTaxSettings settings = new FeeTaxSettings();
        settings.tax = tax(TaxPriceType.PRICE_ADD, "10");
        settings.activeTaxes = Collections.singletonList(tax(TaxPriceType.PRICE_ADD, "7"));
        settings.inclusive = false;

        StagingCart dineIn = cartWith("200", "1");
        dineIn.dineType = DineType.DINE_IN.id;
        CartFeeCalculator.applyTotals(dineIn, settings, BigDecimal.ZERO);
        assertEquals(0, new BigDecimal("20").compareTo(dineIn.addedServiceChargeDisplay));
        assertEquals(0, BigDecimal.ZERO.compareTo(dineIn.addedTaxDisplay));
        assertEquals(0, new BigDecimal("220.00").compareTo(dineIn.totalDisplay));

        StagingCart takeAway = cartWith("200", "1");
        takeAway.dineType = DineType.TAKE_AWAY.id;
        settings.inclusive = true;
        CartFeeCalculator.applyTotals(takeAway, settings, BigDecimal.ZERO);
        assertEquals(0, BigDecimal.ZERO.compareTo(takeAway.addedServiceChargeDisplay));
        assertEquals(0, new BigDecimal("14").compareTo(takeAway.addedTaxDisplay));
        assertEquals(0, new BigDecimal("214.00").compareTo(takeAway.totalDisplay));
    }

    @Test
    public void includedTaxIsShownButNotAddedAndExtraFeeIsChargedOnThePriceWithoutIt() {
        FeeTaxSettings settings = new FeeTaxSettings();
        settings.inclusive = true;
        settings.pendingTaxes = Collections.singletonList(tax(TaxPriceType.PRICE_INCLUDED, "10"));

        StagingCart cart = cartWith("110", "1");
        CartFeeCalculator.applyTotals(cart, settings, BigDecimal.ZERO);
        assertEquals(0, new BigDecimal("10").compareTo(cart.includedTaxDisplay));
        assertEquals(0, new BigDecimal("110.00").compareTo(cart.totalDisplay));

        CartExtraFee fee = new CartExtraFee();
        fee.enabled = true;
        fee.text = "fee";
        fee.percent = new BigDecimal("5");
        cart.cartModifiers = new ArrayList<>();
        cart.cartModifiers.add(fee);
        CartFeeCalculator.applyTotals(cart, settings, BigDecimal.ZERO);
        // 5% of 100 (the price without its included tax); the included tax is then taken on 105
        assertEquals(0, new BigDecimal("5").compareTo(cart.extraFeeDisplay));
        assertEquals(0, new BigDecimal("10.5").compareTo(cart.includedTaxDisplay));
        assertEquals(0, new BigDecimal("115.50").compareTo(cart.totalDisplay));
        assertEquals(1, cart.extraFeeAppliedList.size());
    }

    @Test
    public void redeemedPointsAreTakenOffBeforeTheServiceCharge() {
        FeeTaxSettings settings = new FeeTaxSettings();
        settings.tax = tax(TaxPriceType.PRICE_ADD, "10");
        StagingCart cart = cartWith("100", "2");
        cart.dineType = DineType.DINE_IN.id;

        CartFeeCalculator.applyTotals(cart, settings, new BigDecimal("50"));

        assertEquals(0, new BigDecimal("15").compareTo(cart.addedServiceChargeDisplay));
        assertEquals(0, new BigDecimal("165.00").compareTo(cart.totalDisplay));
        assertEquals(0, new BigDecimal("200").compareTo(cart.itemAmountForRedeemMap.get("item0")));
    }
}
