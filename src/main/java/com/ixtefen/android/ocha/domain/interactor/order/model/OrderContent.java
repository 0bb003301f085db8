/*
 * Groups everything stored for one order: the order, its detail, items, payments, refunds,
 * discounts, taxes, extra fees, void info, tables and member. Query methods filter payments and
 * refunds by status codes from OrderStatus, OrderPaymentMethodStatus and
 * OrderPaymentMethodRefundStatus. getActivePayments is the shared filter behind the receipt and
 * payment lookups. The receipt number, tips total and selected table are cached in transient
 * fields the first time they are found, so later changes to the lists do not show in them.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodRefundStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaSnapshot;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderContent implements Serializable {

    @SerializedName("order")
    public Order order;
    @SerializedName("detail")
    public OrderDetail detail;
    @SerializedName("items")
    public List<OrderItem> items;
    @SerializedName("payments")
    public List<OrderPayment> payments;
    @SerializedName("refunds")
    public List<OrderRefund> refunds;
    @SerializedName("discounts")
    public List<OrderCartDiscount> discounts;
    @SerializedName("taxes")
    public List<OrderTaxSetting> taxes;
    @SerializedName("extra_fees")
    public List<OrderExtraFee> extraFees;
    @SerializedName("voided")
    public OrderRequestInfo voided;
    @SerializedName("tables")
    public List<TableAreaSnapshot> tables;
    @SerializedName("order_member")
    public OrderMemberData member;

    //region transient
    private transient String receiptNumber;
    public transient BigDecimal defaultAmount = BigDecimal.ZERO;
    private transient BigDecimal tipsTotal;
    private transient TableAreaSnapshot selectedTable;
    //endregion

    public String getReceiptNumber(int activePayment) {
        // Once a non-empty receipt number is cached, it is returned for any later argument. Until
        // then, the active payment whose sequence equals activePayment supplies receiptNumberV2.
        // The lookup runs again while the cached value is null or empty.
        if (StringUtils.isEmpty(receiptNumber)) {

            final List<OrderPayment> activePaymentList = getActivePayments();
            if (activePaymentList != null && !activePaymentList.isEmpty()) {
                for (OrderPayment orderPayment : activePaymentList) {
                    if (orderPayment.sequence == activePayment) {
                        receiptNumber = orderPayment.receiptNumberV2;
                        break;
                    }
                }
            }
        }
        return receiptNumber;
    }

    public BigDecimal getRefundedTotal() {
        // Counts every refund except pending and failed ones, so succeeded, NA and any other
        // status add to the total. A null or empty refund list gives zero.
        BigDecimal amount = BigDecimal.ZERO;
        if (refunds != null && !refunds.isEmpty()) {
            for (OrderRefund orderRefund : refunds) {
                if (orderRefund.status != OrderPaymentMethodRefundStatus.STATUS_PENDING.id
                        && orderRefund.status != OrderPaymentMethodRefundStatus.STATUS_FAILED.id) {

                    amount = amount.add(orderRefund.refundedValue);
                }
            }
        }
        return amount;
    }

    public BigDecimal getRefundedTotalForPayment(String paymentId) {
        BigDecimal amount = BigDecimal.ZERO;
        if (refunds != null && !refunds.isEmpty()) {
            for (OrderRefund orderRefund : refunds) {
                // Calls equals on each refund's paymentId, so every refund needs a non-null
                // paymentId. The status filter is the same one getRefundedTotal uses.
                if (orderRefund.paymentId.equals(paymentId)) {
                    if (orderRefund.status != OrderPaymentMethodRefundStatus.STATUS_PENDING.id
                            && orderRefund.status != OrderPaymentMethodRefundStatus.STATUS_FAILED.id) {

                        amount = amount.add(orderRefund.refundedValue);
                    }
                }
            }
        }
        return amount;
    }

    public List<OrderRefund> getSucceededRefunds() {
        final List<OrderRefund> succeededRefunds = new ArrayList<>();
        if (refunds != null && !refunds.isEmpty()) {
            for (OrderRefund orderRefund : refunds) {
                // Only succeeded refunds count here, while getSucceededRefundsForPayment below
                // also accepts NA.
                if (orderRefund.status == OrderPaymentMethodRefundStatus.STATUS_SUCCEEDED.id) {
                    succeededRefunds.add(orderRefund);
                }
            }
        }
        return succeededRefunds;
    }

    public List<OrderRefund> getSucceededRefundsForPayment(String paymentId) {
        final List<OrderRefund> succeededRefunds = new ArrayList<>();
        if (refunds != null && !refunds.isEmpty()) {
            for (OrderRefund orderRefund : refunds) {
                if (orderRefund.paymentId.equals(paymentId)) {
                    if (orderRefund.status == OrderPaymentMethodRefundStatus.STATUS_SUCCEEDED.id
                            || orderRefund.status == OrderPaymentMethodRefundStatus.STATUS_NA.id) {
                        succeededRefunds.add(orderRefund);
                    }
                }
            }
        }
        return succeededRefunds;
    }

    public BigDecimal getTipsTotal() {
        // Summed on the first call and then cached. Null tips are skipped, and the cached total
        // stays the same even if payments change later.
        if (tipsTotal == null) {
            BigDecimal amount = BigDecimal.ZERO;
            if (payments != null && !payments.isEmpty()) {
                for (OrderPayment orderPayment : payments) {
                    if (orderPayment.moneyTips != null) {
                        amount = amount.add(orderPayment.moneyTips);
                    }
                }
            }
            tipsTotal = amount;
        }
        return tipsTotal;
    }

    /**
     * Searches only active payments, so a payment that getActivePayments leaves out is never
     * returned, even when its sequence matches.
     */
    public OrderPayment findPaymentBySequence(int paymentSequence) {
        final List<OrderPayment> activePayments = getActivePayments();

        if (activePayments != null && !activePayments.isEmpty()) {
            for (OrderPayment orderPayment : activePayments) {
                if (orderPayment.sequence == paymentSequence) {
                    return orderPayment;
                }
            }
        }
        return null;
    }

    public OrderPayment findPaymentByClientId(String clientId) {
        final List<OrderPayment> activePayments = getActivePayments();

        if (activePayments != null && !activePayments.isEmpty()) {
            for (OrderPayment orderPayment : activePayments) {
                // Each active payment's clientId must be non-null, because equals is called on it.
                if (orderPayment.clientId.equals(clientId)) {
                    return orderPayment;
                }
            }
        }
        return null;
    }

    public TableAreaSnapshot getSelectedTable() {
        // The first enabled table is cached. When no table is enabled, the field stays null and
        // the list is scanned again on the next call.
        if (selectedTable != null) {
            return selectedTable;
        } else {
            if (tables != null && !tables.isEmpty()) {
                for (TableAreaSnapshot orderTable : tables) {
                    if (orderTable.enabled) {
                        selectedTable = orderTable;
                        break;
                    }
                }
            }
        }
        return selectedTable;
    }

    public OrderRefund findRefundByClientId(String clientId) {
        if (refunds != null) {
            for (OrderRefund orderRefund : refunds) {
                if (orderRefund.clientId.equals(clientId)) {
                    return orderRefund;
                }
            }
        }
        return null;
    }

    public boolean hasTaxInvoice() {
        if (payments == null) {
            return false;
        }

        for (OrderPayment payment : payments) {
            // Returns true as soon as a payment has a tax invoice object whose taxInvoiceNo is
            // empty.
            if (payment.taxInvoice != null && StringUtils.isEmpty(payment.taxInvoice.taxInvoiceNo))
                return true;
        }
        return false;
    }

    /**
     * Looks at all payments, active or not, and needs both clientId and type to match.
     */
    public boolean hasPaymentOfType(int type, String clientId) {
        if (payments == null) {
            return false;
        }

        for (OrderPayment payment : payments) {
            if (payment.clientId.equals(clientId) && payment.type == type)
                return true;
        }
        return false;
    }

    /**
     * Builds the list of active payments in their stored order. A disabled payment is never
     * included.
     */
    public List<OrderPayment> getActivePayments() {
        final List<OrderPayment> activePayments = new ArrayList<>();
        if (payments != null) {
            // Maps each refunded payment id to a refund status. When several refunds point at one
            // payment the last one in the list wins, though only the presence of the key is
            // checked below.
            HashMap<String, Integer> orderRefundPaymentIds = new HashMap<>();
            if (refunds != null) {
                for (OrderRefund orderRefund : refunds) {
                    orderRefundPaymentIds.put(orderRefund.paymentId, orderRefund.status);
                }
            }

            for (OrderPayment orderPayment : payments) {
                Integer refundStatus = orderRefundPaymentIds.get(orderPayment.clientId);
                // An enabled payment is active in three cases: its status is the default, a refund
                // points at it, or it is refunded, paying or voided and isPaymentSettled finds a
                // succeeded or NA method.
                if (orderPayment.enabled && (orderPayment.status == OrderStatus.ORDER_STATUS_DEFAULT.id)) {
                    activePayments.add(orderPayment);
                } else if (orderPayment.enabled && refundStatus != null) {
                    activePayments.add(orderPayment);
                } else if (orderPayment.enabled && orderPayment.hasStatus(OrderStatus.ORDER_STATUS_REFUNDED) && isPaymentSettled(orderPayment)) {
                    activePayments.add(orderPayment);
                } else if ((orderPayment.hasStatus(OrderStatus.ORDER_STATUS_PAYING) || orderPayment.hasStatus(OrderStatus.ORDER_STATUS_VOIDED)) && orderPayment.enabled && isPaymentSettled(orderPayment)) {
                    activePayments.add(orderPayment);
                }
            }
        }
        return activePayments;
    }

    /**
     * Returns moneyToReward from the first settled method found in payment order. A payment with a
     * methods list is judged only by that list, and its single method is read only when the list
     * is null. Returns zero when nothing is settled.
     */
    public BigDecimal getRewardAmount() {
        if (payments != null) {
            for (OrderPayment p : payments) {
                if (p.methods != null) {
                    for (OrderPaymentMethod m : p.methods) {
                        if ((m.paymentStatus == OrderPaymentMethodStatus.STATUS_SUCCEEDED.id) || (m.paymentStatus == OrderPaymentMethodStatus.STATUS_NA.id)) {
                            return m.moneyToReward;
                        }
                    }
                } else {
                    if (p.method != null && (p.method.paymentStatus == OrderPaymentMethodStatus.STATUS_SUCCEEDED.id || p.method.paymentStatus == OrderPaymentMethodStatus.STATUS_NA.id)) {
                        return p.method.moneyToReward;
                    }
                }
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * A payment counts as settled when any method in its list, or else its single method, has
     * status succeeded or NA. Unlike getRewardAmount, the single method is checked even when the
     * list exists but has no settled entry.
     */
    private boolean isPaymentSettled(OrderPayment p) {
        if (p.methods != null) {
            for (OrderPaymentMethod m : p.methods) {
                if ((m.paymentStatus == OrderPaymentMethodStatus.STATUS_SUCCEEDED.id) || (m.paymentStatus == OrderPaymentMethodStatus.STATUS_NA.id)) {
                    return true;
                }
            }
        }
        if (p.method != null) {
            return (p.method.paymentStatus == OrderPaymentMethodStatus.STATUS_SUCCEEDED.id || p.method.paymentStatus == OrderPaymentMethodStatus.STATUS_NA.id);
        }

        return false;
    }

    public OrderRefund findPendingRefund() {
        if (refunds != null) {
            for (OrderRefund orderRefund : refunds) {
                if (orderRefund.status == OrderPaymentMethodRefundStatus.STATUS_PENDING.id) {
                    return orderRefund;
                }
            }
        }
        return null;
    }

    /**
     * Checks only the methods lists. A payment's single method is not looked at.
     */
    public boolean hasPendingPaymentMethod() {
        if (payments != null) {
            for (OrderPayment p : payments) {
                if (p.methods != null) {
                    for (OrderPaymentMethod m : p.methods) {
                        if ((m.paymentStatus == OrderPaymentMethodStatus.STATUS_PENDING.id)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Adds up the points of each payment's point method that has a provider, as a long starting at
     * zero.
     */
    public long getTotalRewardPoints() {
        long points = 0;
        if (payments != null) {
            for (OrderPayment p : payments) {
                final OrderPaymentMethod pointMethod = p.getPointMethod();
                if (pointMethod != null && pointMethod.paymentProvider != null) {
                    points += pointMethod.paymentProvider.getPoints();
                }
            }
        }
        return points;
    }
}
