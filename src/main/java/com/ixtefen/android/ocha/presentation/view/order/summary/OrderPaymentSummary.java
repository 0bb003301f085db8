/*
 * Breaks one payment of a possibly split order into its own share of items, cart discounts, extra
 * fees, member points, taxes and refunds. The constructor does all the work in one pass. It maps
 * the payment's item quantities and the content's full item quantities by item id, and uses their
 * ratio to pro-rate each per-item discount and tax; when the payment lists no items, full content
 * values are used. Extra fees are pro-rated by this payment's share of all active payments. total
 * gathers only discounts, fees, points and added taxes, while item amounts go to totalItems.
 * Summaries sort by payment sequence.
 */
package com.ixtefen.android.ocha.presentation.view.order.summary;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodRefundStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderCartDiscount;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderExtraFee;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItemDiscount;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItemTax;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderTaxSetting;
import com.ixtefen.android.ocha.domain.interactor.order.model.PointsMoney;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Raw Comparable: compareTo casts its argument, so comparing with any other type throws
 * ClassCastException.
 */
public class OrderPaymentSummary implements Comparable {
    public OrderPayment order;
    public int sequence;

    public List<OrderItemAmount> items = new ArrayList();
    public List<DiscountEntry> discounts = new ArrayList();
    public List<OrderExtraFee> extraFees = new ArrayList();
    public List<TaxLine> taxLines = new ArrayList();
    public List<OrderRefund> refunds = new ArrayList();
    public boolean hasPayments = false;

    public BigDecimal totalItems = BigDecimal.ZERO;
    public BigDecimal totalRefunded = BigDecimal.ZERO;

    public BigDecimal total = BigDecimal.ZERO;
    public PointsMoney memberInfo = null;
    public boolean isMember = false;

    /**
     * Set only when a service charge touches none of this payment's items; it holds a zero value
     * and is not put into taxLines.
     */
    public TaxLine zeroTaxLine;

    @Override
    public int compareTo(Object anotherSummary) {
        return compareBySequence((OrderPaymentSummary) anotherSummary);
    }

    public int compareBySequence(OrderPaymentSummary another) {
        // Plain subtraction, e.g. sequences 1 and 3 give -2, so lower sequences sort first.
        return sequence - another.sequence;
    }

    public OrderPaymentSummary(OrderContent orderContent, OrderPayment orderPayment) {

        // With no payments in the content the constructor returns here, leaving order null,
        // sequence zero and every list empty.
        if (orderContent.payments == null || orderContent.payments.isEmpty()) {
            return;
        }

        order = orderPayment;
        sequence = order.sequence;

        // The first map holds quantities this payment covers, keyed by orderItemId; the second
        // holds each item's full quantity, keyed by item clientId. A repeated id keeps its last
        // quantity.
        HashMap<String, Integer> orderItemsQuantities = new HashMap<>();
        HashMap<String, Integer> contentItemsQuantities = new HashMap<>();

        if (order.items != null) {
            for (OrderPaymentItem oi : order.items) {
                orderItemsQuantities.put(oi.orderItemId, oi.quantity);
            }
        }

        //init items and quantities
        if (orderContent.items != null) {
            for (OrderItem oi : orderContent.items) {
                OrderItemAmount amount = new OrderItemAmount(oi);

                // keep order item quantities from order object so we can pro-rate various discounts/taxes
                contentItemsQuantities.put(oi.clientId, oi.quantity);

                // Three cases: the payment names the item and uses its quantity; the payment has
                // no item list and takes the full quantity; otherwise the item belongs to another
                // payment and is skipped.
                if (orderItemsQuantities.containsKey(oi.clientId)) {
                    // Has explicit quantity within payment
                    amount.quantity = orderItemsQuantities.get(oi.clientId);
                } else if (order.items == null || order.items.isEmpty()) {
                    // No list of items within payment, use quantity from content
                    amount.quantity = oi.quantity;
                } else {
                    continue;
                }

                totalItems = totalItems.add(amount.getTotal());
                items.add(amount);
            }
        }

        //discounts
        if (orderContent.discounts != null) {
            for (OrderCartDiscount discountToApply : orderContent.discounts) {
                if (discountToApply.itemDiscounts != null) {

                    boolean appliedSome = false;
                    DiscountEntry applicableDiscount = new DiscountEntry();
                    applicableDiscount.discount = discountToApply;

                    for (OrderItemDiscount oid : discountToApply.itemDiscounts) {
                        if (orderItemsQuantities.containsKey(oid.orderItemId)) {
                            double orderQuantity = orderItemsQuantities.get(oid.orderItemId);
                            double totalQuantity = contentItemsQuantities.get(oid.orderItemId);
                            // The share is paid quantity over full quantity, computed as a double:
                            // 2 of 4 gives 0.5, so a discount of 10 adds 5. new BigDecimal(double)
                            // keeps the exact binary value, so 1 of 3 gives a long decimal.
                            BigDecimal factor = new BigDecimal(orderQuantity / totalQuantity);

                            applicableDiscount.amount = applicableDiscount.amount.add(oid.discountedValue.multiply(factor));
                        } else if (order.items == null || order.items.isEmpty()) {
                            applicableDiscount.amount = applicableDiscount.amount.add(oid.discountedValue);
                        } else {
                            continue;
                        }
                        appliedSome = true;
                    }

                    // A discount is listed only if at least one of its items applies to this
                    // payment, and its pro-rated amount lowers total.
                    if (appliedSome) {
                        total = total.subtract(applicableDiscount.amount);
                        discounts.add(applicableDiscount);
                    }
                }
            }
        }

        // The denominator for fee shares: each active payment's moneyToPay minus its
        // moneyRounding.
        BigDecimal totalToPayMinusDiscount = BigDecimal.ZERO;
        for (OrderPayment rp : orderContent.getActivePayments()) {
            totalToPayMinusDiscount = totalToPayMinusDiscount.add(rp.moneyToPay).subtract(rp.moneyRounding);
        }

        boolean appliedExtraFees = false;
        if (orderContent.extraFees != null && !orderContent.extraFees.isEmpty())
            if (totalToPayMinusDiscount.compareTo(BigDecimal.ZERO) > 0) {
                appliedExtraFees = true;
                for (OrderExtraFee fee : orderContent.extraFees) {
                    //pro-rate extra fee
                    OrderExtraFee patient = new OrderExtraFee(fee);
                    // Share is this payment's moneyToPay minus rounding over the sum, at 20
                    // decimal places HALF_UP. With payments of 60 and 40 and a fee of 10, this
                    // payment gets 0.6, a fee of 6. The scaled value goes on a new OrderExtraFee
                    // built from fee.
                    BigDecimal id = order.moneyToPay
                            .subtract(order.moneyRounding)
                            .divide(totalToPayMinusDiscount, 20, RoundingMode.HALF_UP);
                    patient.value = patient.value
                            .multiply(id);
                    extraFees.add(patient);
                    total = total.add(patient.value);
                }
            }

        // isMember is set whenever membership is enabled; points money is subtracted only if this
        // payment has a point method with a provider.
        if (orderContent.member != null && orderContent.member.enabled) {
            OrderPaymentMethod selectedPaymentMethod = order.getPointMethod();
            if (selectedPaymentMethod != null && selectedPaymentMethod.paymentProvider != null) {
                memberInfo = selectedPaymentMethod.paymentProvider;
                total = total.subtract(new BigDecimal(memberInfo.getMoney()));
            }
            isMember = true;
        }

        //taxes
        boolean itemsHaveServiceCharge = false;
        boolean itemsHaveAdditiveServiceCharge = false;
        if (orderContent.taxes != null && !orderContent.taxes.isEmpty()) {

            List<TaxLine> taxLines = new ArrayList<>();

            // The first pass only sets flags for whether any service charge exists and whether any
            // is additive; these flags steer the included-tax handling below.
            for (OrderTaxSetting ts : orderContent.taxes) {
                if (ts.isServiceCharge()) {
                    if (ts.getPriceType() == TaxPriceType.PRICE_ADD) {
                        itemsHaveAdditiveServiceCharge = true;
                        itemsHaveServiceCharge = true;
                    } else {
                        itemsHaveServiceCharge = true;
                    }
                } else if (ts.isNormalTax()) {
                    if (ts.getPriceType() != TaxPriceType.PRICE_ADD) {
                        TaxPriceType priceType = ts.getPriceType();
                        priceType = TaxPriceType.PRICE_INCLUDED;
                    }
                }
            }

            for (OrderTaxSetting ts : orderContent.taxes) {
                if (ts.itemTaxes == null) {
                    continue;
                }
                // Included taxes are already inside item prices, so by default they are shown
                // without changing total.
                boolean isPriceIncluded = ts.getPriceType() == TaxPriceType.PRICE_INCLUDED; // Also process original value
                boolean isServiceCharge = ts.isServiceCharge();

                BigDecimal tax = BigDecimal.ZERO;
                BigDecimal taxOriginal = BigDecimal.ZERO;
                boolean appliedTax = false;
                // The same three-case pro-rating as discounts, summed for both the current and the
                // original taxed values.
                for (OrderItemTax oit : ts.itemTaxes) {
                    if (orderItemsQuantities.containsKey(oit.orderItemId)) {

                        double orderQuantity = orderItemsQuantities.get(oit.orderItemId);
                        double totalQuantity = contentItemsQuantities.get(oit.orderItemId);
                        BigDecimal factor = new BigDecimal(orderQuantity / totalQuantity);

                        tax = tax.add(oit.taxedValue.multiply(factor));
                        taxOriginal = taxOriginal.add(oit.taxedValueOriginal.multiply(factor));
                    } else if (order.items == null || order.items.isEmpty()) {
                        tax = tax.add(oit.taxedValue);
                        taxOriginal = taxOriginal.add(oit.taxedValueOriginal);
                    } else {
                        continue;
                    }
                    appliedTax = true;
                }

                if (!appliedTax) {
                    // Both sums are still zero whenever nothing applied, so this catches a service
                    // charge on none of this payment's items; a later match replaces an earlier
                    // one.
                    if (ts.isServiceCharge() && tax.compareTo(BigDecimal.ZERO) == 0 && taxOriginal.compareTo(BigDecimal.ZERO) == 0) {
                        zeroTaxLine = new TaxLine();
                        zeroTaxLine.tax = ts;
                        zeroTaxLine.value = BigDecimal.ZERO;
                    }
                } else {
                    if (isPriceIncluded) {
                        TaxLine includedLine = new TaxLine();
                        includedLine.tax = ts;
                        includedLine.isIncluded = true;

                        //if tax is price included and item also has server charge, we have to follow the order of -A +B
                        // A is negative value, +B is negate the previous value and add in the taxedValue
                        if (!isServiceCharge) {
                            // && binds tighter than ||, so this reads as an additive service
                            // charge present, or fees applied. The original included amount is
                            // then reversed (-A) and the recalculated one added (+B), a net change
                            // of tax minus taxOriginal: an original 7 and a new 7.5 raise total by
                            // 0.5.
                            if (itemsHaveServiceCharge && itemsHaveAdditiveServiceCharge || appliedExtraFees){
                                //-A
                                includedLine.value = taxOriginal.negate();
                                taxLines.add(includedLine);
                                total = total.subtract(taxOriginal);

                                //+B
                                TaxLine addedLine = new TaxLine();
                                addedLine.tax = ts;
                                addedLine.isIncluded = false;
                                addedLine.value = tax;
                                total = total.add(tax);
                                taxLines.add(addedLine);
                            }else{
                                // Shown as a positive included amount and left out of total.
                                includedLine.value = taxOriginal;
                                taxLines.add(includedLine);
                            }
                        }else{
                            includedLine.value = taxOriginal;
                            taxLines.add(includedLine);
                        }
                    } else {
                        // Added taxes raise total; a service charge is placed through
                        // insertTaxLine instead of appended.
                        TaxLine taxLine = new TaxLine();
                        taxLine.tax = ts;
                        taxLine.isIncluded = false;
                        taxLine.value = tax;
                        total = total.add(tax);
                        if (isServiceCharge){
                            insertTaxLine(taxLines, taxLine);
                        }else{
                            taxLines.add(taxLine);
                        }
                    }
                }
            }

            // Sorting reorders every line by included flag, then tax server id; Collections.sort
            // is stable, so the order set by insertTaxLine survives only among lines that compare
            // equal.
            Collections.sort(taxLines);
            this.taxLines.addAll(taxLines);
        }

        //refunds
        if (orderContent.refunds != null) {
            for (OrderRefund af : orderContent.refunds) {
                // Only successful refunds whose paymentId equals this payment's clientId are
                // counted.
                if (af.paymentId.equals(order.clientId) && af.status == OrderPaymentMethodRefundStatus.STATUS_SUCCEEDED.id) {
                    refunds.add(af);
                    totalRefunded = totalRefunded.add(af.refundedValue);
                }
            }
        }
    }

    public boolean hasBalanceDue() {
        // True when paid money plus tips exceeds the refunds, e.g. 100 plus 5 tips less 105
        // refunded gives 0 and false.
        return order.moneyToPay.add(order.moneyTips).subtract(totalRefunded).compareTo(BigDecimal.ZERO) > 0;
    }

    // If a tax line is a service charge which follows after other tax line types, it must be moved to insert before the following type.
    public void insertTaxLine(List<TaxLine> lines, TaxLine newTaxLine){
        if (lines == null || newTaxLine == null){
            return;
        }

        // With fewer than two lines the new one is simply appended.
        if (lines.isEmpty() || lines.size() < 2){
            lines.add(newTaxLine);
            return;
        }
        // Otherwise the new line goes just before the current last one: [A, B, C] plus S gives [A,
        // B, S, C].
        TaxLine lastEntry = lines.remove(lines.size() - 1);
        lines.add(newTaxLine);
        lines.add(lastEntry);
    }
}
