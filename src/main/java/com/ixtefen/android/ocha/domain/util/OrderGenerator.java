/*
 * Builds the Order record for a checkout from a staging cart, along with the small key, signature
 * and lookup helpers that this work relies on. Cart lines are first merged by a key made from item
 * id, note, price and the discount and modifier signatures. generateOrder then turns each merged
 * line into an OrderItem and layers its amounts in a fixed order: percentage discounts, price
 * discounts, redeemed money, service fee, included taxes, extra fees and added taxes. Each step
 * reads values that the earlier steps wrote onto the same OrderItem fields. Each SplitPayment then
 * takes a share of those fields in proportion to its quantities, and the share is rounded into
 * payable amounts. The remaining static helpers find, attach or clear tax invoices and payments on
 * a finished order, normalize its payment methods and test payment type ids.
 */
package com.ixtefen.android.ocha.domain.util;

import com.ixtefen.android.ocha.domain.BigDecimalExtKt;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.cart.model.DiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentState;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.fee.FeeTaxSettings;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberRewardData;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderDetail;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderCartDiscount;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderExtraFee;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItemDiscount;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItemTax;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderModOption;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderTaxSetting;
import com.ixtefen.android.ocha.domain.interactor.order.model.PointsMoney;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentDetail;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentLedger;
import com.ixtefen.android.ocha.domain.interactor.payment.SplitPayment;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaSnapshot;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

public final class OrderGenerator {

    /**
     * One shared Gson instance, used only by buildPaymentMethodJson.
     */
    private static final com.google.gson.Gson gson = new com.google.gson.Gson();

    /**
     * Returns "" for a null list. Otherwise it joins each usage's discountKey() with no separator,
     * so two carts with the same usages in any order give the same string. An empty list also
     * gives "".
     */
    public static final String discountSignature(List<? extends DiscountUsage> discountUsages) {
        if (discountUsages == null) {
            return "";
        }
        // Usages are ordered by their lower-cased discount id so the signature is stable
        List<DiscountUsage> sortedUsages = CollectionsKt.sortedWith(discountUsages, new Comparator<DiscountUsage>() {
            @Override
            public final int compare(DiscountUsage property1, DiscountUsage property2) {
                return ComparisonsKt.compareValues(property1.cartDiscountId.toLowerCase(),
                        property2.cartDiscountId.toLowerCase());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (DiscountUsage discountUsage : sortedUsages) {
            // No separator is added, so the keys simply run together in the sorted order.
            sb.append(discountUsage.discountKey());
        }
        return sb.toString();
    }

    /**
     * Each option becomes "clientId x unitPrice x quantity" joined by the letter x, and the
     * entries are sorted without regard to case, so input order does not matter. Example: options
     * (b, 5, 1) and (A, 2, 2) become "bx5x1" and "Ax2x2", which sort and join to "Ax2x2bx5x1". A
     * null or empty list gives "".
     */
    public static final String modifierSignature(List<? extends CartModifierOption> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList<String> array = new ArrayList<>();
            for (CartModifierOption modOption : list) {
                array.add(modOption.modOptionClientId + "x" + modOption.unitPrice + "x" + modOption.modQuantity);
            }
            Collections.sort(array, StringsKt.getCASE_INSENSITIVE_ORDER(StringCompanionObject.INSTANCE));
            StringBuilder sb = new StringBuilder();
            for (String str : array) {
                sb.append(str);
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Uses the same format and sort as modifierSignature but reads OrderModOption. A cart line and
     * an order line with equal modifier values therefore produce the same string.
     */
    public static final String orderModifierSignature(List<? extends OrderModOption> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (OrderModOption modOption : list) {
                arrayList.add(modOption.modOptionClientId + "x" + modOption.unitPrice + "x" + modOption.modQuantity);
            }
            Collections.sort(arrayList, StringsKt.getCASE_INSENSITIVE_ORDER(StringCompanionObject.INSTANCE));
            StringBuilder sb = new StringBuilder();
            for (String str : arrayList) {
                sb.append(str);
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * The merge key used by mergeStagingItems and mergeCartItems. A weighted item is keyed by its
     * own clientId, so it only merges with an entry that has the same clientId. Any other item is
     * keyed by itemId, note, price, discount signature and modifier signature, so two lines match
     * only when all five agree.
     */
    private static final String cartItemKey(CartItem cartItem) {
        if (cartItem == null) {
            return "";
        }
        if (cartItem.isWeighted()) {
            return cartItem.clientId;
        }
        // A null note is treated as "", so a line with no note and a line with an empty note share
        // a key.
        Object note = cartItem.note != null ? cartItem.note : "";
        return new StringBuilder().append(cartItem.itemId).append(note).append((Object) cartItem.cartItemPrice.price)
                .append(discountSignature(cartItem.percentageDiscountUsages))
                .append(modifierSignature(cartItem.modifierOptionList)).toString();
    }

    public static final String generateId2() {
        return LoginSession.generateSessionId();
    }

    /**
     * Always uses the non-split format, so the result carries the two-digit server-time prefix.
     */
    public static final String formatOrderNumber(int orderNumber) {
        return formatReceiptNumber(orderNumber, false);
    }

    /**
     * A split payment formats as "SP" plus the number zero-padded to six digits, so 42 becomes
     * "SP000042". Otherwise the last two decimal digits of the server time form the prefix: a time
     * ending in 37 with number 42 gives "37000042". %06d only sets a minimum width, so numbers
     * above 999999 make the string longer.
     */
    public static final String formatReceiptNumber(int receiptNumber, boolean isSplitPayment) {
        if (isSplitPayment) {
            Object[] args = new Object[]{receiptNumber};
            String formatted = String.format(Locale.US, "SP%06d", Arrays.copyOf(args, args.length));
            return formatted;
        } else {
            Object[] args = new Object[]{LoginSession.getServerTime() % 100, receiptNumber};
            String formatted = String.format(Locale.US, "%02d%06d", Arrays.copyOf(args, args.length));
            return formatted;
        }
    }

    /**
     * Returns null only for a null cart. Enabled lines are copied from cartItems in reversed order
     * and then from stagingItems, and the copies are numbered 1, 2, 3 and so on. Copies that share
     * a cartItemKey are then folded into the first one, whose quantity and returnedQuantity grow
     * by the others' values.
     */
    public static final List<CartItem> mergeStagingItems(StagingCart stagingCart) {
        if (stagingCart == null) {
            return null;
        } else {
            ArrayList<CartItem> mergedItems = new ArrayList<>();
            int sequence = 1;
            if (stagingCart.cartItems != null) {
                // This reverses the cart's own cartItems list in place, so calling the method
                // twice on the same cart restores the original order.
                kotlin.collections.CollectionsKt.reverse(stagingCart.cartItems);
                for (CartItem cartItem : stagingCart.cartItems) {
                    if (cartItem.enabled) {
                        CartItem copy = new CartItem(cartItem);
                        // Only enabled lines use up a number, so sequences have no gaps across
                        // both lists.
                        copy.sequence = sequence++;
                        mergedItems.add(copy);
                    }
                }
            }

            if (stagingCart.stagingItems != null) {
                for (CartItem cartItem : stagingCart.stagingItems) {
                    if (cartItem.enabled) {
                        CartItem copy = new CartItem(cartItem);
                        copy.sequence = sequence++;
                        mergedItems.add(copy);
                    }
                }
            }

            // LinkedHashMap keeps the first-seen order, so the result follows the numbering above.
            // A merged entry keeps the sequence and clientId of its first copy.
            LinkedHashMap<String, CartItem> keyedItems = new LinkedHashMap<>();
            for (CartItem mergedItem : mergedItems) {
                String key = cartItemKey(mergedItem);
                if (keyedItems.containsKey(key)) {
                    keyedItems.get(key).quantity += mergedItem.quantity;
                    keyedItems.get(key).returnedQuantity += mergedItem.returnedQuantity;
                } else {
                    keyedItems.put(key, mergedItem);
                }
            }

            return new ArrayList<>(keyedItems.values());
        }
    }

    /**
     * Works like mergeStagingItems but reads only cartItems, does not reverse or renumber them,
     * and adds only quantity (not returnedQuantity) when keys match. Returns null for a null cart.
     */
    public static final List<CartItem> mergeCartItems(Cart cart) {
        if (cart == null) {
            return null;
        } else {
            ArrayList<CartItem> mergedItems = new ArrayList<>();
            if (cart.cartItems != null) {
                for (CartItem cartItem : cart.cartItems) {
                    if (cartItem.enabled) {
                        mergedItems.add(new CartItem(cartItem));
                    }
                }
            }
            LinkedHashMap<String, CartItem> keyedItems = new LinkedHashMap<>();

            String key;
            for (CartItem mergedItem : mergedItems) {
                key = cartItemKey(mergedItem);
                if (keyedItems.containsKey(key)) {
                    keyedItems.get(key).quantity += mergedItem.quantity;
                } else {
                    keyedItems.put(key, mergedItem);
                }
            }

            return new ArrayList<>(keyedItems.values());
        }
    }

    /**
     * Puts every merged line into one SplitPayment of the given type with all amounts set to zero,
     * then builds the order from that single payment. Returns null when stagingCart is null.
     */
    public static final Order generateSinglePaymentOrder(ShopSettings shopSettings, String loginUid, OrderPaymentType paymentType, FeeTaxSettings feeTaxSettings, StagingCart stagingCart, int orderSequence, TaxInvoice taxInvoice, String referenceNumber, BigDecimal moneyRedeemed) {
        Order order = null;
        List<CartItem> mergedItems = mergeStagingItems(stagingCart);
        if (mergedItems != null) {
            PaymentLedger paymentLedger = new PaymentLedger(null, 1, null);
            BigDecimal zeroAmount = BigDecimal.ZERO;
            BigDecimal zeroAmount2 = BigDecimal.ZERO;
            BigDecimal splitPaymentAmount = BigDecimal.ZERO;
            BigDecimal splitPaymentAmount2 = BigDecimal.ZERO;

            SplitPayment payment = new SplitPayment(mergedItems, paymentType, zeroAmount, zeroAmount2, splitPaymentAmount, splitPaymentAmount2, taxInvoice, referenceNumber, null, null);
            paymentLedger.getPayments().add(payment);
            // Flag 256 clears only rewardData. isPaying stays false and moneyRedeemed is passed
            // through unchanged.
            order = generateOrder(shopSettings, loginUid, feeTaxSettings, stagingCart, orderSequence, paymentLedger.getPayments(), false, moneyRedeemed, null, 256, null);
        }

        return order;
    }

    /**
     * Bit 64 forces isPaying to false, bit 128 forces redeemedMoney to zero and bit 256 forces
     * rewardData to null. Any other bits, and the last argument, are ignored.
     */
    public static Order generateOrder(ShopSettings shopSettings, String loginUid, FeeTaxSettings feeTaxSettings, StagingCart stagingCart, int orderSequence, List paymentList, boolean isPaying, BigDecimal redeemedMoney, MemberRewardData rewardData, int flags, Object unused) {
        if ((flags & 64) != 0) {
            isPaying = false;
        }

        if ((flags & 128) != 0) {
            redeemedMoney = BigDecimal.ZERO;
        }

        if ((flags & 256) != 0) {
            rewardData = null;
        }

        return generateOrder(shopSettings, loginUid, feeTaxSettings, stagingCart, orderSequence, paymentList, isPaying, redeemedMoney, rewardData);
    }

    /**
     * Returns null for a null cart. moneyRedeemed must be non-null because compareTo is called on
     * it. The steps below share state through OrderItem fields, so their order matters: discounts
     * set discountValue and subtotal, and redemption sets taxValue. The fee and tax steps set
     * serviceChargeValue, roundingValue, taxedTotal, discountedSubtotal, originalTotal and
     * payableTotal, and the payment loop reads all of these.
     */
    public static final Order generateOrder(ShopSettings shopSettings, String cashierName, FeeTaxSettings feeTaxSettings, StagingCart stagingCart, int orderSequence, List<SplitPayment> paymentList, boolean isPaying, BigDecimal moneyRedeemed, MemberRewardData rewardData) {
        if (stagingCart == null) {
            return null;
        }
        Order order = new Order();
        order.cashierName = cashierName;
        order.uid = LoginSession.getExpiresAt();
        order.deviceId = LoginSession.getValidUntil();
        order.appType = LoginSession.getApplicationType().id;
        order.content = new OrderContent();
        order.moneyPayable = BigDecimal.ZERO;
        order.moneyRounding = BigDecimal.ZERO;
        // A cart that has not been persisted gives an empty cartCid.
        order.cartCid = stagingCart.isPersisted() ? stagingCart.clientId : "";
        order.status = (isPaying ? OrderStatus.ORDER_STATUS_PAYING : OrderStatus.ORDER_STATUS_DEFAULT).id;
        // Later steps read and change this copy, but getActiveExtraFees and hasMembership are read
        // from the stagingCart argument.
        StagingCart mStagingCart = new StagingCart(stagingCart);
        List<CartItem> cartItemList = mergeStagingItems(mStagingCart);
        if (cartItemList == null) {
            AppLog.logInfo("generateOrder mStagingCart id " + mStagingCart.clientId + " cartItemList null");
        } else {
            AppLog.logInfo("generateOrder mStagingCart id " + mStagingCart.clientId + " cartItemList " + cartItemList.size());
        }
        BigDecimal totalNominalDiscountedPrice = BigDecimal.ZERO;
        order.content.items = new ArrayList<>();
        HashMap<String, OrderItem> itemMap = new HashMap<>();
        // itemMap is keyed by the clientId of each merged line. Payment lines are later matched
        // through it.
        for (CartItem cartItem : cartItemList) {
            OrderItem orderItem = new OrderItem(cartItem, rewardData);
            itemMap.put(cartItem.clientId, orderItem);
            order.content.items.add(orderItem);
            // The running total of nominal amounts. The discount steps below lower it, so price
            // discounts are spread over what is still left to discount.
            totalNominalDiscountedPrice = BigDecimalExtKt.plus(totalNominalDiscountedPrice, orderItem.moneyNominal);
        }

        HashMap<String, OrderCartDiscount> discountMap = new HashMap<>();
        HashSet<OrderCartDiscount> selectedDiscounts = new HashSet<>();
        mStagingCart.applyStagingTable();
        if (mStagingCart.cartCharges != null) {
            for (CartDiscount cartDiscount : mStagingCart.cartCharges) {
                // Discounts are looked up by clientId. A usage whose cartDiscountId is not present
                // here is skipped. Percentage and price discounts are only applied when
                // cartCharges is non-null.
                discountMap.put(cartDiscount.clientId, new OrderCartDiscount(cartDiscount));
            }

            // Percentage discounts are applied per item
            for (CartItem cartItem : cartItemList) {
                OrderItem orderItem = itemMap.get(cartItem.clientId);
                if (cartItem.percentageDiscountUsages != null) {
                    for (DiscountUsage usage : cartItem.percentageDiscountUsages) {
                        if (usage.isActive) {
                            OrderCartDiscount discount = discountMap.get(usage.cartDiscountId);
                            if (discount != null) {
                                selectedDiscounts.add(discount);
                                OrderItemDiscount itemDiscount = new OrderItemDiscount(orderItem, discount);
                                if (discount.itemDiscounts == null) {
                                    discount.itemDiscounts = new ArrayList<>();
                                }
                                discount.itemDiscounts.add(itemDiscount);
                                // Percentages compound on the running subtotal. For example,
                                // starting from a subtotal of 100, a 10% usage gives 90 and a
                                // later 20% usage gives 72. discountValue is then 100 - 72 = 28.
                                orderItem.subtotal = orderItem.subtotal.multiply(BigDecimal.ONE.subtract(discount.value.multiply(BigDecimal.valueOf(0.01))));
                                orderItem.discountValue = orderItem.moneyNominal.subtract(orderItem.subtotal);
                            }
                        }
                    }
                    // Done once per item that has a usage list, after all of its usages are
                    // applied.
                    totalNominalDiscountedPrice = BigDecimalExtKt.minus(totalNominalDiscountedPrice, orderItem.discountValue);
                }
            }

            // Price discounts are spread over all items, the last item takes the remainder
            if (mStagingCart.priceDiscountUsageList != null) {
                for (DiscountUsage priceUsage : mStagingCart.priceDiscountUsageList) {
                    if (priceUsage.isActive && discountMap.get(priceUsage.cartDiscountId) != null) {
                        // defaultAmount gathers the face value of every applied price discount.
                        order.content.defaultAmount = order.content.defaultAmount.add(discountMap.get(priceUsage.cartDiscountId).value);
                        OrderCartDiscount discount = discountMap.get(priceUsage.cartDiscountId);
                        selectedDiscounts.add(discount);
                        BigDecimal unitPriceDiscount;
                        // The rate is the discount value divided by the remaining total. When that
                        // total is zero the rate is zero, so every non-last item gets nothing and
                        // the last item takes the whole value, up to its cap.
                        if (totalNominalDiscountedPrice.compareTo(BigDecimal.ZERO) != 0) {
                            unitPriceDiscount = BigDecimalExtKt.divideWithScale(discount.value, totalNominalDiscountedPrice);
                        } else {
                            unitPriceDiscount = BigDecimal.ZERO;
                        }
                        BigDecimal usedDiscount = BigDecimal.ZERO;
                        for (OrderItem orderItem : order.content.items) {
                            if (discount.itemDiscounts == null) {
                                discount.itemDiscounts = new ArrayList<>();
                            }
                            int indexOf = order.content.items.indexOf(orderItem);
                            BigDecimal itemDiscountValue;
                            // The last item takes whatever the rate-based shares left over, which
                            // absorbs rounding. Example: a discount of 30 over remaining amounts
                            // of 100 and 50 gives a rate of 0.2, so the first item gets 20 and the
                            // last gets 30 - 20 = 10.
                            if (indexOf == CollectionsKt.getLastIndex(order.content.items)) {
                                itemDiscountValue = BigDecimalExtKt.minus(discount.value, usedDiscount);
                            } else {
                                BigDecimal remaining = BigDecimalExtKt.minus(orderItem.moneyNominal, orderItem.discountValue);
                                itemDiscountValue = BigDecimalExtKt.times(remaining, unitPriceDiscount);
                            }
                            usedDiscount = BigDecimalExtKt.plus(usedDiscount, itemDiscountValue);
                            BigDecimal newDiscountValue = BigDecimalExtKt.plus(orderItem.discountValue, itemDiscountValue);
                            OrderItemDiscount itemDiscount;
                            // An item's total discount never goes above its nominal amount. When
                            // it would, the item records only what was left and discountValue is
                            // set equal to moneyNominal. usedDiscount still counts the uncapped
                            // share.
                            if (orderItem.moneyNominal.compareTo(newDiscountValue) <= 0) {
                                BigDecimal cappedDiscount = BigDecimalExtKt.minus(orderItem.moneyNominal, orderItem.discountValue);
                                itemDiscount = new OrderItemDiscount(orderItem, discount, cappedDiscount);
                                orderItem.discountValue = orderItem.moneyNominal;
                            } else {
                                itemDiscount = new OrderItemDiscount(orderItem, discount, itemDiscountValue);
                                orderItem.discountValue = newDiscountValue;
                            }
                            discount.itemDiscounts.add(itemDiscount);
                            orderItem.subtotal = orderItem.moneyNominal.subtract(orderItem.discountValue);
                        }
                        // The full face value is removed from the running total, even if capping
                        // applied less than that.
                        totalNominalDiscountedPrice = BigDecimalExtKt.minus(totalNominalDiscountedPrice, discount.value);
                    }
                }
            }

            // The list follows HashSet iteration order, not the order in which discounts were
            // applied. content.discounts is not assigned when no discount was used.
            if (!selectedDiscounts.isEmpty()) {
                order.content.discounts = new ArrayList<>(selectedDiscounts);
            }
        }

        // Redeemed money is spread over items with unRewardingQuantity 0 in proportion to their
        // subtotals, and each share is stored in taxValue. Example: 10 redeemed over subtotals of
        // 60 and 40 gives 6 and 4. The fee and tax steps below then subtract taxValue from their
        // base.
        if (moneyRedeemed.compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal totalNominalDiscountedPriceForRedeem = BigDecimal.ZERO;
            for (OrderItem redemptionItem : order.content.items) {
                if (redemptionItem.unRewardingQuantity == 0) {
                    totalNominalDiscountedPriceForRedeem = BigDecimalExtKt.plus(totalNominalDiscountedPriceForRedeem, redemptionItem.subtotal);
                }
            }

            for (OrderItem redemptionItem : order.content.items) {
                if (redemptionItem.unRewardingQuantity == 0) {
                    BigDecimal totalRedeemValue = BigDecimalExtKt.times(redemptionItem.subtotal, moneyRedeemed);
                    redemptionItem.taxValue = BigDecimalExtKt.divideWithScale(totalRedeemValue, totalNominalDiscountedPriceForRedeem);
                }
            }
        }

        order.content.taxes = new ArrayList<>();
        // Active fee percents are added together and converted to a rate. For example, fees of 5%
        // and 2% give 0.07.
        List<CartExtraFee> extraFeeList = stagingCart.getActiveExtraFees();
        BigDecimal totalExtraFeePercent = BigDecimal.ZERO;
        for (CartExtraFee extraFee : extraFeeList) {
            totalExtraFeePercent = BigDecimalExtKt.plus(totalExtraFeePercent, extraFee.percent);
        }
        BigDecimal extraFeeRate = BigDecimalExtKt.times(totalExtraFeePercent, BigDecimal.valueOf(0.01));
        boolean serviceFeeAdded;
        if (feeTaxSettings != null) {
            // The service fee in tax is used only when it is active and the cart copy's dine type
            // is DINE_IN. Otherwise the else branch handles included taxes alone.
            if (feeTaxSettings.tax != null && feeTaxSettings.tax.isActive && mStagingCart.dineType == DineType.DINE_IN.id) {
                if (feeTaxSettings.tax.getPriceType() == TaxPriceType.PRICE_ADD) {
                    // Included taxes are the pendingTaxes, and they are only processed when
                    // inclusive is set. Their percents are added together first, because each
                    // tax's portion is taken out of a price that contains all of them.
                    if (feeTaxSettings.inclusive && feeTaxSettings.pendingTaxes != null && !feeTaxSettings.pendingTaxes.isEmpty()) {
                        BigDecimal totalIncludedTax = BigDecimal.ZERO;
                        for (Tax t : feeTaxSettings.pendingTaxes) {
                            totalIncludedTax = totalIncludedTax.add(t.percent);
                        }

                        for (Tax t : feeTaxSettings.pendingTaxes) {
                            OrderTaxSetting taxSetting = new OrderTaxSetting(t);
                            taxSetting.itemTaxes = new ArrayList<>();
                            for (OrderItem item : order.content.items) {
                                BigDecimal netValue = BigDecimalExtKt.minus(BigDecimalExtKt.minus(item.moneyNominal, item.discountValue), item.taxValue);
                                // This tax's own share of the net amount is net * percent / (100 +
                                // sum of pending percents). It builds up in taxedTotal across the
                                // pending taxes.
                                BigDecimal includedTaxOrigin = BigDecimalExtKt.divide(BigDecimalExtKt.times(netValue, t.percent),
                                        BigDecimalExtKt.plus(new BigDecimal(100), totalIncludedTax));
                                item.taxedTotal = item.taxedTotal.add(includedTaxOrigin);
                                // The portion of the net that belongs to all pending taxes
                                // together. It is the same for every t, because it depends only on
                                // the sum.
                                BigDecimal itemIncludedTax = BigDecimalExtKt.divide(BigDecimalExtKt.times(netValue, totalIncludedTax),
                                        BigDecimalExtKt.plus(new BigDecimal(100), totalIncludedTax));
                                // This is assigned, not added, so repeating it for each pending
                                // tax still leaves one value. Example: a net of 107 with a 7%
                                // pending tax has an included tax of 7, a base of 100, and at a
                                // 10% service fee a charge of 10.
                                item.serviceChargeValue = item.moneyNominal.subtract(item.discountValue).subtract(item.taxValue).subtract(itemIncludedTax)
                                        .multiply(feeTaxSettings.tax.percent).multiply(BigDecimal.valueOf(0.01));
                                BigDecimal itemExtraFee = BigDecimal.ZERO;
                                if (extraFeeRate.compareTo(BigDecimal.ZERO) > 0) {
                                    itemExtraFee = item.moneyNominal.subtract(item.discountValue).subtract(item.taxValue).subtract(itemIncludedTax)
                                            .add(item.serviceChargeValue).multiply(extraFeeRate);
                                }
                                // The tax is recomputed on base + service charge + extra fee.
                                // Continuing the example with no extra fee: (100 + 10) * 7% = 7.7,
                                // which is added to discountedSubtotal.
                                BigDecimal includedTax = item.moneyNominal.subtract(item.discountValue).subtract(item.taxValue).subtract(itemIncludedTax)
                                        .add(item.serviceChargeValue).add(itemExtraFee).multiply(t.percent).multiply(BigDecimal.valueOf(0.01));
                                item.discountedSubtotal = item.discountedSubtotal.add(includedTax);
                                taxSetting.itemTaxes.add(new OrderItemTax(item, includedTax, includedTaxOrigin));
                            }
                            order.content.taxes.add(taxSetting);
                        }
                    } else {
                        for (OrderItem item : order.content.items) {
                            // With no included taxes, the added service charge is simply net * fee
                            // percent.
                            item.serviceChargeValue = item.moneyNominal.subtract(item.discountValue).subtract(item.taxValue)
                                    .multiply(feeTaxSettings.tax.percent).multiply(BigDecimal.valueOf(0.01));
                        }
                    }
                    serviceFeeAdded = true;
                } else {
                    if (feeTaxSettings.inclusive && feeTaxSettings.pendingTaxes != null && !feeTaxSettings.pendingTaxes.isEmpty()) {
                        BigDecimal totalIncludedTax = BigDecimal.ZERO;
                        for (Tax t : feeTaxSettings.pendingTaxes) {
                            totalIncludedTax = totalIncludedTax.add(t.percent);
                        }

                        for (Tax t : feeTaxSettings.pendingTaxes) {
                            OrderTaxSetting taxSetting = new OrderTaxSetting(t);
                            taxSetting.itemTaxes = new ArrayList<>();
                            for (OrderItem item : order.content.items) {
                                BigDecimal netValue = BigDecimalExtKt.minus(BigDecimalExtKt.minus(item.moneyNominal, item.discountValue), item.taxValue);
                                BigDecimal includedTaxOrigin = BigDecimalExtKt.divide(BigDecimalExtKt.times(netValue, t.percent),
                                        BigDecimalExtKt.plus(new BigDecimal(100), totalIncludedTax));
                                item.taxedTotal = item.taxedTotal.add(includedTaxOrigin);
                                BigDecimal itemIncludedTax = BigDecimalExtKt.divide(BigDecimalExtKt.times(netValue, totalIncludedTax),
                                        BigDecimalExtKt.plus(new BigDecimal(100), totalIncludedTax));
                                BigDecimal serviceFeeBase = BigDecimalExtKt.minus(netValue, itemIncludedTax);
                                // The service fee is treated as contained in the price, and
                                // roundingValue holds it as base * percent / (100 + percent). For
                                // example, 110 at 10% gives 10.
                                item.roundingValue = BigDecimalExtKt.divide(BigDecimalExtKt.times(serviceFeeBase, feeTaxSettings.tax.percent),
                                        BigDecimalExtKt.plus(new BigDecimal(100), feeTaxSettings.tax.percent));
                                BigDecimal includedTax;
                                if (extraFeeRate.compareTo(BigDecimal.ZERO) > 0) {
                                    BigDecimal itemExtraFee = item.moneyNominal.subtract(item.discountValue).subtract(item.taxValue)
                                            .subtract(itemIncludedTax).multiply(extraFeeRate);
                                    includedTax = item.moneyNominal.subtract(item.discountValue).subtract(item.taxValue).subtract(itemIncludedTax)
                                            .add(itemExtraFee).multiply(t.percent).multiply(BigDecimal.valueOf(0.01));
                                } else {
                                    // Without extra fees, the tax recorded is the plain included
                                    // share from above.
                                    includedTax = includedTaxOrigin;
                                }
                                item.discountedSubtotal = item.discountedSubtotal.add(includedTax);
                                taxSetting.itemTaxes.add(new OrderItemTax(item, includedTax, includedTaxOrigin));
                            }
                            order.content.taxes.add(taxSetting);
                        }
                    } else {
                        for (OrderItem item : order.content.items) {
                            BigDecimal netValue = BigDecimalExtKt.minus(BigDecimalExtKt.minus(item.moneyNominal, item.discountValue), item.taxValue);
                            item.roundingValue = BigDecimalExtKt.divide(BigDecimalExtKt.times(netValue, feeTaxSettings.tax.percent),
                                    BigDecimalExtKt.plus(new BigDecimal(100), feeTaxSettings.tax.percent));
                        }
                    }
                    serviceFeeAdded = false;
                }

                // The service fee tax setting is appended after the pending taxes. Each item
                // contributes roundingValue in the included mode and serviceChargeValue in the
                // added mode, as long as the value is not negative.
                OrderTaxSetting serviceFeeSetting = new OrderTaxSetting(feeTaxSettings.tax);
                serviceFeeSetting.itemTaxes = new ArrayList<>();
                order.content.taxes.add(serviceFeeSetting);
                for (OrderItem item : order.content.items) {
                    if (item.roundingValue.compareTo(BigDecimal.ZERO) >= 0 && !serviceFeeAdded) {
                        serviceFeeSetting.itemTaxes.add(new OrderItemTax(item, item.roundingValue, item.roundingValue));
                    }
                    if (item.serviceChargeValue.compareTo(BigDecimal.ZERO) >= 0 && serviceFeeAdded) {
                        serviceFeeSetting.itemTaxes.add(new OrderItemTax(item, item.serviceChargeValue, item.serviceChargeValue));
                    }
                }
            } else {
                // No service fee applies here, so only included taxes are recorded and the service
                // fee is treated as not added.
                if (feeTaxSettings.inclusive && feeTaxSettings.pendingTaxes != null && !feeTaxSettings.pendingTaxes.isEmpty()) {
                    BigDecimal totalIncludedTax = BigDecimal.ZERO;
                    for (Tax t : feeTaxSettings.pendingTaxes) {
                        totalIncludedTax = totalIncludedTax.add(t.percent);
                    }

                    for (Tax t : feeTaxSettings.pendingTaxes) {
                        OrderTaxSetting taxSetting = new OrderTaxSetting(t);
                        taxSetting.itemTaxes = new ArrayList<>();
                        for (OrderItem item : order.content.items) {
                            BigDecimal netValue = BigDecimalExtKt.minus(BigDecimalExtKt.minus(item.moneyNominal, item.discountValue), item.taxValue);
                            BigDecimal includedTaxOrigin = BigDecimalExtKt.divide(BigDecimalExtKt.times(netValue, t.percent),
                                    BigDecimalExtKt.plus(new BigDecimal(100), totalIncludedTax));
                            item.taxedTotal = item.taxedTotal.add(includedTaxOrigin);
                            BigDecimal itemIncludedTax = BigDecimalExtKt.divide(BigDecimalExtKt.times(netValue, totalIncludedTax),
                                    BigDecimalExtKt.plus(new BigDecimal(100), totalIncludedTax));
                            BigDecimal includedTax;
                            if (extraFeeRate.compareTo(BigDecimal.ZERO) > 0) {
                                BigDecimal itemExtraFee = item.moneyNominal.subtract(item.discountValue).subtract(item.taxValue)
                                        .subtract(itemIncludedTax).multiply(extraFeeRate);
                                includedTax = item.moneyNominal.subtract(item.discountValue).subtract(item.taxValue).subtract(itemIncludedTax)
                                        .add(itemExtraFee).multiply(t.percent).multiply(BigDecimal.valueOf(0.01));
                            } else {
                                includedTax = includedTaxOrigin;
                            }
                            item.discountedSubtotal = item.discountedSubtotal.add(includedTax);
                            taxSetting.itemTaxes.add(new OrderItemTax(item, includedTax, includedTaxOrigin));
                        }
                        order.content.taxes.add(taxSetting);
                    }
                }
                serviceFeeAdded = false;
            }

            // extraFees is only assigned when feeTaxSettings is non-null. Each fee is computed
            // separately, with no entries when the rate is zero.
            order.content.extraFees = new ArrayList<>();
            if (extraFeeRate.compareTo(BigDecimal.ZERO) > 0) {
                for (CartExtraFee extraFee : extraFeeList) {
                    OrderExtraFee orderExtraFee = new OrderExtraFee(extraFee);
                    orderExtraFee.value = BigDecimal.ZERO;
                    for (OrderItem item : order.content.items) {
                        BigDecimal baseAmount = BigDecimalExtKt.minus(item.moneyNominal, item.discountValue);
                        baseAmount = BigDecimalExtKt.minus(baseAmount, item.taxValue);
                        // The included tax share is removed and any added service charge is put
                        // back, so each fee is charged on the pre-tax amount plus the service
                        // charge.
                        baseAmount = BigDecimalExtKt.minus(baseAmount, item.taxedTotal);
                        baseAmount = BigDecimalExtKt.plus(baseAmount, item.serviceChargeValue);
                        baseAmount = BigDecimalExtKt.times(baseAmount, extraFee.percent);
                        baseAmount = BigDecimalExtKt.times(baseAmount, BigDecimal.valueOf(0.01));
                        // originalTotal builds up the item's extra fees across all fees, and
                        // orderExtraFee.value sums this fee across all items.
                        item.originalTotal = item.originalTotal.add(baseAmount);
                        orderExtraFee.value = BigDecimalExtKt.plus(orderExtraFee.value, baseAmount);
                    }
                    order.content.extraFees.add(orderExtraFee);
                }
            }

            // Added taxes run only when inclusive is set and activeTaxes is non-empty. Their base
            // leaves out the pending (included) taxes when there are any.
            if (feeTaxSettings.inclusive && feeTaxSettings.activeTaxes != null && !feeTaxSettings.activeTaxes.isEmpty()) {
                BigDecimal totalIncludedTax = BigDecimal.ZERO;
                if (feeTaxSettings.pendingTaxes != null && !feeTaxSettings.pendingTaxes.isEmpty()) {
                    for (Tax t : feeTaxSettings.pendingTaxes) {
                        totalIncludedTax = totalIncludedTax.add(t.percent);
                    }
                }

                for (Tax t : feeTaxSettings.activeTaxes) {
                    OrderTaxSetting taxSetting = new OrderTaxSetting(t);
                    taxSetting.itemTaxes = new ArrayList<>();
                    for (OrderItem item : order.content.items) {
                        BigDecimal itemIncludedTax;
                        if (totalIncludedTax.compareTo(BigDecimal.ZERO) > 0) {
                            BigDecimal netValue = BigDecimalExtKt.minus(BigDecimalExtKt.minus(item.moneyNominal, item.discountValue), item.taxValue);
                            itemIncludedTax = BigDecimalExtKt.divide(BigDecimalExtKt.times(netValue, totalIncludedTax),
                                    BigDecimalExtKt.plus(BigDecimal.valueOf(100L), totalIncludedTax));
                        } else {
                            itemIncludedTax = BigDecimal.ZERO;
                        }
                        // Base = net - included taxes + the service charge (only in the added
                        // mode) + the extra fees (only when the rate is positive). The tax is that
                        // base times the percent, and it builds up in payableTotal. Example: base
                        // 100 plus 10 service at 7% gives 7.7.
                        BigDecimal addedTax = item.moneyNominal.subtract(item.discountValue).subtract(item.taxValue).subtract(itemIncludedTax)
                                .add(serviceFeeAdded ? item.serviceChargeValue : BigDecimal.ZERO)
                                .add(extraFeeRate.compareTo(BigDecimal.ZERO) > 0 ? item.originalTotal : BigDecimal.ZERO)
                                .multiply(t.percent).multiply(BigDecimal.valueOf(0.01));
                        taxSetting.itemTaxes.add(new OrderItemTax(item, addedTax, addedTax));
                        item.payableTotal = item.payableTotal.add(addedTax);
                    }
                    order.content.taxes.add(taxSetting);
                }
            }
        } else {
            // Without fee and tax settings, none of the fee or tax fields are set, and payments
            // see only the discount and redemption amounts.
            serviceFeeAdded = false;
        }

        // The sum of all items' extra fees, used at the end to scale order extra fees by how much
        // of them the payments cover.
        BigDecimal totalOrderExtraFee = BigDecimal.ZERO;
        for (OrderItem item : order.content.items) {
            totalOrderExtraFee = BigDecimalExtKt.plus(totalOrderExtraFee, item.originalTotal);
        }

        order.content.payments = new ArrayList<>();
        BigDecimal totalPendingPaymentExtraFee = BigDecimal.ZERO;
        if (paymentList != null) {
            int paymentSequence = 0;
            for (SplitPayment splitPayment : paymentList) {
                List<PaymentDetail> details = splitPayment.getDetails();
                boolean isAirpay;
                // A payment counts as Airpay when its own type is Airpay (no details), or when any
                // of its details is Airpay.
                if (details == null) {
                    isAirpay = isAirpayType(splitPayment.getPaymentType().id);
                } else {
                    isAirpay = false;
                    for (PaymentDetail detail : details) {
                        if (isAirpayType(detail.getPaymentType().id)) {
                            isAirpay = true;
                        }
                    }
                }

                OrderPayment orderPayment = new OrderPayment(orderSequence, isAirpay);
                // More than one detail marks the payment as MULTIPLE_METHOD. Otherwise the split
                // payment's own type is used.
                orderPayment.type = (splitPayment.getDetails() != null && splitPayment.getDetails().size() > 1
                        ? OrderPaymentType.MULTIPLE_METHOD : splitPayment.getPaymentType()).id;
                orderPayment.sequence = paymentSequence;
                orderPayment.moneyCollected = splitPayment.getMoneyCollected();
                orderPayment.moneyTips = splitPayment.getMoneyTips();
                orderPayment.paymentRef = order.clientId;
                orderPayment.items = new ArrayList<>();
                BigDecimal totalMoneyNominalForReward = BigDecimal.ZERO;
                BigDecimal totalDiscountForReward = BigDecimal.ZERO;
                BigDecimal totalIncludedServiceFeeForReward = BigDecimal.ZERO;
                BigDecimal totalAddedServiceFeeForReward = BigDecimal.ZERO;
                BigDecimal totalIncludedTaxForReward = BigDecimal.ZERO;
                BigDecimal totalIncludedTaxOriginForReward = BigDecimal.ZERO;
                BigDecimal totalAddedTaxForReward = BigDecimal.ZERO;
                BigDecimal totalExtraFeeForReward = BigDecimal.ZERO;
                for (CartItem cartItem1 : splitPayment.getItems()) {
                    OrderItem orderItem2 = itemMap.get(cartItem1.clientId);
                    if (orderItem2 != null) {
                        // Share of the order item that this payment covers
                        BigDecimal ratio = BigDecimalExtKt.divideWithScale(new BigDecimal(cartItem1.quantity), new BigDecimal(orderItem2.quantity));
                        OrderPaymentItem orderPaymentItem = new OrderPaymentItem(orderItem2);
                        orderPaymentItem.quantity = cartItem1.quantity;
                        orderPayment.items.add(orderPaymentItem);
                        // Each total adds the matching item field scaled by ratio. Example: if the
                        // order item has quantity 4 and this payment covers 1, it takes 0.25 of
                        // each amount. A payment line whose clientId is not in itemMap adds
                        // nothing.
                        orderPayment.subtotal = BigDecimalExtKt.plus(orderPayment.subtotal, BigDecimalExtKt.times(orderItem2.moneyNominal, ratio));
                        orderPayment.discountTotal = BigDecimalExtKt.plus(orderPayment.discountTotal, BigDecimalExtKt.times(orderItem2.discountValue, ratio));
                        // The field mapping is easy to misread: taxTotal takes roundingValue (the
                        // included service fee), grandTotal takes discountedSubtotal, pointTotal
                        // takes the absolute taxedTotal, cashTotal takes payableTotal (added
                        // taxes) and changeAmount takes originalTotal (extra fees).
                        orderPayment.taxTotal = BigDecimalExtKt.plus(orderPayment.taxTotal, BigDecimalExtKt.times(orderItem2.roundingValue, ratio));
                        orderPayment.serviceChargeTotal = BigDecimalExtKt.plus(orderPayment.serviceChargeTotal, BigDecimalExtKt.times(orderItem2.serviceChargeValue, ratio));
                        orderPayment.grandTotal = BigDecimalExtKt.plus(orderPayment.grandTotal, BigDecimalExtKt.times(orderItem2.discountedSubtotal, ratio));
                        orderPayment.pointTotal = BigDecimalExtKt.plus(orderPayment.pointTotal, BigDecimalExtKt.times(orderItem2.taxedTotal.abs(), ratio));
                        orderPayment.cashTotal = BigDecimalExtKt.plus(orderPayment.cashTotal, BigDecimalExtKt.times(orderItem2.payableTotal, ratio));
                        orderPayment.changeAmount = BigDecimalExtKt.plus(orderPayment.changeAmount, BigDecimalExtKt.times(orderItem2.originalTotal, ratio));
                        // Reward totals use the same mapping but count only items with
                        // unRewardingQuantity 0, and only when the cart argument has a membership.
                        // Otherwise they stay zero.
                        if (orderItem2.unRewardingQuantity == 0 && stagingCart.hasMembership()) {
                            totalMoneyNominalForReward = BigDecimalExtKt.plus(totalMoneyNominalForReward, BigDecimalExtKt.times(orderItem2.moneyNominal, ratio));
                            totalDiscountForReward = BigDecimalExtKt.plus(totalDiscountForReward, BigDecimalExtKt.times(orderItem2.discountValue, ratio));
                            totalIncludedServiceFeeForReward = BigDecimalExtKt.plus(totalIncludedServiceFeeForReward, BigDecimalExtKt.times(orderItem2.roundingValue, ratio));
                            totalAddedServiceFeeForReward = BigDecimalExtKt.plus(totalAddedServiceFeeForReward, BigDecimalExtKt.times(orderItem2.serviceChargeValue, ratio));
                            totalIncludedTaxForReward = BigDecimalExtKt.plus(totalIncludedTaxForReward, BigDecimalExtKt.times(orderItem2.discountedSubtotal, ratio));
                            totalIncludedTaxOriginForReward = BigDecimalExtKt.plus(totalIncludedTaxOriginForReward, BigDecimalExtKt.times(orderItem2.taxedTotal.abs(), ratio));
                            totalAddedTaxForReward = BigDecimalExtKt.plus(totalAddedTaxForReward, BigDecimalExtKt.times(orderItem2.payableTotal, ratio));
                            totalExtraFeeForReward = BigDecimalExtKt.plus(totalExtraFeeForReward, BigDecimalExtKt.times(orderItem2.originalTotal, ratio));
                        }
                    }
                }

                // The extra fees covered by payments are added up before rounding.
                totalPendingPaymentExtraFee = BigDecimalExtKt.plus(totalPendingPaymentExtraFee, orderPayment.changeAmount);
                orderPayment.subtotal = RoundingUtils.roundToSixPlaces(orderPayment.subtotal);
                orderPayment.serviceChargeTotal = RoundingUtils.roundToSixPlaces(orderPayment.serviceChargeTotal);
                orderPayment.taxTotal = RoundingUtils.roundToSixPlaces(orderPayment.taxTotal);
                orderPayment.grandTotal = RoundingUtils.roundToSixPlaces(orderPayment.grandTotal);
                orderPayment.pointTotal = RoundingUtils.roundToSixPlaces(orderPayment.pointTotal);
                orderPayment.cashTotal = RoundingUtils.roundToSixPlaces(orderPayment.cashTotal);
                orderPayment.changeAmount = RoundingUtils.roundToSixPlaces(orderPayment.changeAmount);
                // A missing shop settings object or setting value falls back to "0" for both
                // rounding type and interval.
                String roundingType = shopSettings != null
                        ? shopSettings.getSettingValue(ShopSettingField.ROUNDING_TYPE)
                        : null;
                if (roundingType == null) {
                    roundingType = "0";
                }
                String roundingInterval = shopSettings != null
                        ? shopSettings.getSettingValue(ShopSettingField.ROUNDING_INTERVAL)
                        : null;
                if (roundingInterval == null) {
                    roundingInterval = "0";
                }

                // moneyRedeemed is subtracted in full from every split payment's total and from
                // the reward total, not shared out between payments.
                BigDecimal payableTotal = calculatePayableAmount(
                        serviceFeeAdded, orderPayment.subtotal, orderPayment.discountTotal, orderPayment.grandTotal,
                        orderPayment.pointTotal, orderPayment.cashTotal, orderPayment.serviceChargeTotal,
                        orderPayment.changeAmount, moneyRedeemed);

                // The reward totals are passed in the same argument positions as the payment
                // totals above.
                BigDecimal rewardPayableTotal = calculatePayableAmount(
                        serviceFeeAdded, totalMoneyNominalForReward, totalDiscountForReward, totalIncludedTaxForReward,
                        totalIncludedTaxOriginForReward, totalAddedTaxForReward, totalAddedServiceFeeForReward,
                        totalExtraFeeForReward, moneyRedeemed);

                // Only cash payments are rounded to the shop's interval. Other types are just
                // formatted for display. In both cases moneyRounding is the display amount minus
                // the exact payable.
                if (splitPayment.getPaymentType() == OrderPaymentType.PAY_CASH) {
                    orderPayment.moneyToPay = RoundingUtils.roundToMultiple(
                            BigDecimalExtKt.formatDisplayCurrency(payableTotal),
                            roundingType, roundingInterval);

                    orderPayment.paidTotal = RoundingUtils.roundToMultiple(
                            BigDecimalExtKt.formatDisplayCurrency(rewardPayableTotal),
                            roundingType, roundingInterval);

                    orderPayment.moneyRounding = BigDecimalExtKt.minus(orderPayment.moneyToPay, payableTotal);
                } else {
                    orderPayment.moneyToPay = BigDecimalExtKt.formatDisplayCurrency(payableTotal);
                    orderPayment.paidTotal = BigDecimalExtKt.formatDisplayCurrency(rewardPayableTotal);
                    orderPayment.moneyRounding = BigDecimalExtKt.minus(orderPayment.moneyToPay, payableTotal);
                }

                // A payment still being paid gets one PAYING method, an empty receipt number and
                // state NA. Its method field is not set.
                if (isPaying) {
                    orderPayment.receiptNumberV2 = "";
                    orderPayment.setState(OrderPaymentState.PAY_STATE_NA);
                    orderPayment.status = OrderStatus.ORDER_STATUS_PAYING.id;
                    orderPayment.methods = new ArrayList<>();
                    OrderPaymentMethod orderPaymentMethod = new OrderPaymentMethod();
                    orderPaymentMethod.referenceNumber = splitPayment.getMemo();
                    orderPaymentMethod.type = splitPayment.getPaymentType().id;
                    orderPaymentMethod.moneyToPay = orderPayment.moneyToPay;
                    orderPaymentMethod.moneyToReward = rewardData != null && rewardData.isPointEnabled() && rewardData.isPointRewardEnable()
                            ? orderPayment.paidTotal : BigDecimal.ZERO;
                    orderPaymentMethod.status = OrderStatus.ORDER_STATUS_PAYING.id;
                    orderPaymentMethod.moneyRounding = orderPayment.moneyRounding;
                    orderPaymentMethod.moneyCollected = orderPayment.moneyCollected;
                    orderPaymentMethod.moneyTips = orderPayment.moneyTips;
                    orderPayment.methods.add(orderPaymentMethod);
                } else if (splitPayment.getDetails() == null || splitPayment.getDetails().isEmpty()) {
                    // With no details there is one method, stored both as method and as the only
                    // entry in methods.
                    orderPayment.method = new OrderPaymentMethod();
                    orderPayment.method.referenceNumber = splitPayment.getMemo();
                    orderPayment.method.type = splitPayment.getPaymentType().id;
                    orderPayment.method.moneyToPay = orderPayment.moneyToPay;
                    orderPayment.method.moneyToReward = rewardData != null && rewardData.isPointEnabled() && rewardData.isPointRewardEnable()
                            ? orderPayment.paidTotal : BigDecimal.ZERO;
                    orderPayment.method.moneyRounding = orderPayment.moneyRounding;
                    orderPayment.method.moneyCollected = orderPayment.moneyCollected;
                    orderPayment.method.moneyTips = orderPayment.moneyTips;
                    orderPayment.methods = new ArrayList<>();
                    orderPayment.methods.add(orderPayment.method);
                } else {
                    orderPayment.methods = new ArrayList<>();
                    // With details, the payment's money fields are reset and rebuilt as sums over
                    // the details, so the rounded payable computed above is replaced by those
                    // sums.
                    orderPayment.moneyToPay = BigDecimal.ZERO;
                    orderPayment.moneyRounding = BigDecimal.ZERO;
                    orderPayment.moneyCollected = BigDecimal.ZERO;
                    orderPayment.moneyTips = BigDecimal.ZERO;
                    List<PaymentDetail> paymentDetails = splitPayment.getDetails();
                    if (paymentDetails != null) {
                        for (PaymentDetail paymentDetail : paymentDetails) {
                            OrderPaymentMethod orderPaymentMethod2 = new OrderPaymentMethod();
                            orderPaymentMethod2.referenceNumber = paymentDetail.getReference();
                            orderPaymentMethod2.type = paymentDetail.getPaymentType().id;
                            orderPaymentMethod2.moneyToPay = paymentDetail.getMoneyToPay();
                            // Only the first detail carries the reward amount. Later details get
                            // zero, so points are not counted twice.
                            if (orderPayment.methods.isEmpty()) {
                                orderPaymentMethod2.moneyToReward = rewardData != null && rewardData.isPointEnabled() && rewardData.isPointRewardEnable()
                                        ? orderPayment.paidTotal : BigDecimal.ZERO;
                            } else {
                                orderPaymentMethod2.moneyToReward = BigDecimal.ZERO;
                            }
                            orderPaymentMethod2.moneyRounding = paymentDetail.getMoneyRounding();
                            orderPaymentMethod2.moneyCollected = paymentDetail.getMoneyCollected();
                            orderPaymentMethod2.moneyTips = paymentDetail.getMoneyTips();
                            orderPayment.methods.add(orderPaymentMethod2);
                            orderPayment.moneyToPay = BigDecimalExtKt.plus(orderPayment.moneyToPay, orderPaymentMethod2.moneyToPay);
                            orderPayment.moneyRounding = BigDecimalExtKt.plus(orderPayment.moneyRounding, orderPaymentMethod2.moneyRounding);
                            orderPayment.moneyCollected = BigDecimalExtKt.plus(orderPayment.moneyCollected, orderPaymentMethod2.moneyCollected);
                            orderPayment.moneyTips = BigDecimalExtKt.plus(orderPayment.moneyTips, orderPaymentMethod2.moneyTips);
                        }
                    }
                }

                // Order totals are sums over all payments after the detail sums above.
                order.moneyPayable = BigDecimalExtKt.plus(order.moneyPayable, orderPayment.moneyToPay);
                order.moneyRounding = BigDecimalExtKt.plus(order.moneyRounding, orderPayment.moneyRounding);
                // A payment still paying keeps the PAY_STATE_NA set above; the others are paid.
                if (!isPaying) {
                    orderPayment.setState(OrderPaymentState.PAY_PAID);
                }
                // The invoice and print log taken from the split payment are linked back to this
                // order and payment through their client ids.
                orderPayment.taxInvoice = splitPayment.getOrder();
                if (orderPayment.taxInvoice != null) {
                    orderPayment.taxInvoice.orderId = order.clientId;
                    orderPayment.taxInvoice.orderPaymentId = orderPayment.clientId;
                }

                PrintLog printLog = splitPayment.getDiscount();
                if (printLog != null) {
                    printLog.objectCid = orderPayment.clientId;
                    printLog.objectRefCid = order.clientId;
                    orderPayment.paymentSummary = printLog;
                    orderPayment.printingCount = printLog.printingCount;
                }

                order.content.payments.add(orderPayment);
                // orderSequence is a local copy, so each later payment is built with the next
                // number, and the caller's value does not change.
                ++orderSequence;
                ++paymentSequence;
            }
        }

        // When payments cover only part of the extra fees, each order extra fee is scaled by
        // covered / total. Example: fees of 10 with 5 covered gives a factor of 0.5. Nothing is
        // scaled when either sum is zero.
        if (totalPendingPaymentExtraFee.compareTo(BigDecimal.ZERO) > 0 && totalOrderExtraFee.compareTo(BigDecimal.ZERO) > 0) {
            List<OrderExtraFee> extraFees = order.content.extraFees;
            if (extraFees != null) {
                for (OrderExtraFee orderExtraFee : extraFees) {
                    orderExtraFee.value = BigDecimalExtKt.times(orderExtraFee.value,
                            BigDecimalExtKt.divideWithScale(totalPendingPaymentExtraFee, totalOrderExtraFee));
                }
            }
        }

        order.content.detail = new OrderDetail();
        order.content.detail.dineType = mStagingCart.dineType;
        order.content.detail.tableNumber = mStagingCart.tableNumber;
        order.content.detail.note = mStagingCart.note;
        order.content.detail.name = StringUtils.isNullOrEmpty(mStagingCart.name) ? "" : mStagingCart.name;
        order.content.detail.setQueueNumber(mStagingCart.getQueueNumber());
        if (mStagingCart.dineType == DineType.DINE_IN.id) {
            // A non-empty newCustomerCount takes priority and must hold an integer, since
            // Integer.parseInt throws otherwise.
            order.content.detail.customerCount = StringUtils.isNullOrEmpty(mStagingCart.newCustomerCount) ? mStagingCart.customerCount : Integer.parseInt(mStagingCart.newCustomerCount);
        } else {
            // Orders that are not dine-in always count one customer and take the cart's provider.
            order.content.detail.customerCount = 1;
            order.provider = mStagingCart.provider;
        }

        // The cart's own time is used only when it is non-zero and the cart is persisted.
        // Otherwise the order's clientTime is used.
        if (mStagingCart.clientTime != 0L && mStagingCart.isPersisted()) {
            order.content.detail.timeIn = mStagingCart.clientTime;
        } else {
            order.content.detail.timeIn = order.clientTime;
        }

        List<TableAreaOrderRecord> tableInfos = mStagingCart.tableInfos;
        List<TableAreaSnapshot> tableSnapshots;
        // Each table record is copied field by field into a snapshot. With no records, tables is
        // set to null rather than an empty list.
        if (tableInfos != null && !tableInfos.isEmpty()) {
            tableSnapshots = new ArrayList<>();
            for (TableAreaOrderRecord tableInfo2 : tableInfos) {
                TableAreaSnapshot snapshotItem = new TableAreaSnapshot();
                snapshotItem.areaClientId = tableInfo2.areaClientId;
                snapshotItem.areaName = tableInfo2.areaName;
                snapshotItem.tableClientId = tableInfo2.tableClientId;
                snapshotItem.tableName = tableInfo2.tableName;
                snapshotItem.enabled = tableInfo2.enabled;
                tableSnapshots.add(snapshotItem);
            }
        } else {
            tableSnapshots = null;
        }

        order.content.tables = tableSnapshots;
        // The order keeps an Order built from itself, created after every field above is set.
        order.content.order = new Order(order);
        return order;
    }

    /**
     * Gives the amount due for one payment, rounded to six places and never below zero.
     */
    private static final BigDecimal calculatePayableAmount(boolean hasServiceCharge, BigDecimal subtotal, BigDecimal discountTotal, BigDecimal grandTotal, BigDecimal pointTotal, BigDecimal cashTotal, BigDecimal serviceChargeTotal, BigDecimal changeAmount, BigDecimal redeemedMoney) {
        BigDecimal formatted;
        // areEqual uses BigDecimal.equals, which also compares scale, so a zero with another scale
        // takes the second formula. Example with no service fee and no extra fees: 100 - 10
        // discount - 0 redeemed + 7 added tax = 97.
        if (!hasServiceCharge && Intrinsics.areEqual(changeAmount, BigDecimal.ZERO)) {
            formatted = RoundingUtils.roundToSixPlaces(subtotal.subtract(discountTotal).subtract(redeemedMoney).add(cashTotal));
        } else {
            // Example in the added service fee mode: subtotal 107 - 7 included tax + 10 service +
            // 7.7 recomputed tax = 117.7.
            formatted = RoundingUtils.roundToSixPlaces(subtotal.subtract(discountTotal).subtract(redeemedMoney).subtract(pointTotal).add(serviceChargeTotal).add(grandTotal).add(cashTotal).add(changeAmount));
        }
        // A negative result, for example when more money is redeemed than is owed, is clamped to
        // zero.
        if (formatted.compareTo(BigDecimal.ZERO) < 0) {
            formatted = BigDecimal.ZERO;
        }
        return formatted;
    }

    /**
     * Clears the invoice on every payment whose invoice has this clientId, not just the first one.
     * A null order, content or payment list is ignored.
     */
    public static final void removeTaxInvoice(String clientId, Order order) {
        if (order != null && order.content != null && order.content.payments != null) {
            for (OrderPayment payment : order.content.payments) {
                if (payment.taxInvoice != null
                        && Intrinsics.areEqual(payment.taxInvoice.clientId, clientId)) {
                    payment.taxInvoice = null;
                }
            }
        }
    }

    /**
     * Sets the invoice on each payment whose clientId equals taxInvoice.orderPaymentId. taxInvoice
     * must be non-null whenever the order has payments.
     */
    public static final void attachTaxInvoice(TaxInvoice taxInvoice, Order order) {
        if (order != null && order.content != null && order.content.payments != null) {
            for (OrderPayment orderPayment : order.content.payments) {
                if (Intrinsics.areEqual(orderPayment.clientId, taxInvoice.orderPaymentId)) {
                    orderPayment.taxInvoice = taxInvoice;
                }
            }
        }
    }

    /**
     * Returns the first payment invoice with the given clientId, or null.
     */
    public static final TaxInvoice findTaxInvoice(String clientId, Order order) {
        if (order != null && order.content != null && order.content.payments != null) {
            for (OrderPayment payment : order.content.payments) {
                if (payment.taxInvoice != null
                        && Intrinsics.areEqual(payment.taxInvoice.clientId, clientId)) {
                    return payment.taxInvoice;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first payment with the given clientId, or null when none matches or the order
     * has no payments.
     */
    public static final OrderPayment findPaymentByClientId(String clientId, Order order) {
        if (order != null && order.content != null && order.content.payments != null) {
            for (OrderPayment orderPayment : order.content.payments) {
                if (Intrinsics.areEqual(orderPayment.clientId, clientId)) {
                    return orderPayment;
                }
            }
        }
        return null;
    }

    /**
     * Brings each payment's single method field and its methods list into line with each other. An
     * enabled method that has a clientId is added to the list unless the list already holds that
     * clientId. Otherwise, when exactly one enabled method in the list has a clientId, it becomes
     * the single method and its type is copied to the payment.
     */
    public static final void normalizePaymentMethods(OrderContent content) {
        if (content == null || content.payments == null || content.payments.isEmpty()) {
            return;
        }
        for (OrderPayment payment : content.payments) {
            OrderPaymentMethod paymentMethod = payment.method;
            List<OrderPaymentMethod> paymentMethodList = payment.methods;
            // After this step every payment has a non-null methods list.
            if (paymentMethodList == null) {
                paymentMethodList = new ArrayList<>();
                payment.methods = paymentMethodList;
            }

            if ((paymentMethod == null ? null : paymentMethod.clientId) != null && paymentMethod.enabled) {
                if (paymentMethodList.isEmpty()) {
                    paymentMethodList.add(paymentMethod);
                    continue;
                }
                OrderPaymentMethod existingMethod = null;
                for (OrderPaymentMethod orderPaymentMethod : paymentMethodList) {
                    if (Intrinsics.areEqual(orderPaymentMethod.clientId, paymentMethod.clientId)) {
                        existingMethod = orderPaymentMethod;
                        break;
                    }
                }
                if (existingMethod == null) {
                    paymentMethodList.add(paymentMethod);
                }
                continue;
            }

            // Reached when the single method is missing, disabled or has no clientId. With zero or
            // several candidates, nothing changes.
            if (!paymentMethodList.isEmpty()) {
                List<OrderPaymentMethod> paymentMethodSubList = new ArrayList<>();
                for (OrderPaymentMethod orderPaymentMethod2 : paymentMethodList) {
                    if (orderPaymentMethod2.enabled && orderPaymentMethod2.clientId != null) {
                        paymentMethodSubList.add(orderPaymentMethod2);
                    }
                }

                if (paymentMethodSubList.size() == 1) {
                    payment.method = paymentMethodSubList.get(0);
                    payment.type = paymentMethodSubList.get(0).type;
                }
            }
        }
    }

    /**
     * True for the BSC and CSB dynamic Airpay types only. isAirpayType also accepts CSB static.
     */
    public static final boolean isAirpayBscOrDynamic(int paymentTypeId) {
        return paymentTypeId == OrderPaymentType.PAY_AIRPAY_BSC.id || paymentTypeId == OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id;
    }

    public static final boolean isAirpayType(int paymentTypeId) {
        return paymentTypeId == OrderPaymentType.PAY_AIRPAY_BSC.id || paymentTypeId == OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id || paymentTypeId == OrderPaymentType.PAY_AIRPAY_CSB_STATIC.id;
    }

    /**
     * The money is set to six decimal places with BigDecimal rounding mode 4 (ROUND_HALF_UP), so
     * 1.2345675 becomes "1.234568". toPlainString keeps exponent notation out of the JSON.
     */
    public static final String buildPaymentMethodJson(BigDecimal money, long pointsToRedeem) {
        String details = gson.toJson(new PointsMoney(pointsToRedeem, money.setScale(6, 4).toPlainString()), (Type) PointsMoney.class);
        return details;
    }

    /**
     * When the value rises it takes the proposed value, unless that means going from below 10000
     * to above 990000. When it does not rise it keeps the current value, unless the current value
     * is above 990000 and the proposed one is below 10000. Examples: (500, 600) gives 600, (5,
     * 995000) gives 5, (500, 400) gives 500 and (995000, 3) gives 3.
     */
    public static final int selectBoundedValue(int currentValue, int proposedValue) {
        if (proposedValue > currentValue ? currentValue < 10000 && proposedValue > 990000 : currentValue <= 990000 || proposedValue >= 10000) {
            return currentValue;
        } else {
            return proposedValue;
        }
    }
}
