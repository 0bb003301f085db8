/*
 * Models a sales order kept in sync with the server, extending OrderStatusHolder with cashier,
 * device, rounding, payable amount, client time and a linked OrderContent. Sorting puts newest
 * orders first, with unsynced orders ahead of synced ones. updateFrom takes the client time from a
 * source Order. The lookup helpers walk content.payments and their methods to find a live payment
 * method, and hasSameItems checks that two orders carry the same goods for the same member. Most
 * helpers read content, which Gson skips, so it holds only what code assigns after parsing.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class Order extends OrderStatusHolder implements Comparable {
    @SerializedName("uid")
    public long uid;
    @SerializedName("device_id")
    public long deviceId;
    @SerializedName("app_type")
    public int appType;
    @SerializedName("cashier_name")
    public String cashierName;
    @SerializedName("money_rounding")
    public BigDecimal moneyRounding;
    @SerializedName("money_payable")
    public BigDecimal moneyPayable;
    @SerializedName("client_time")
    public long clientTime;
    /**
     * Marked transient, so neither Gson nor Java serialization writes or reads it. A parsed Order
     * starts with content null.
     */
    public transient OrderContent content;

    @SerializedName("cart_cid")
    public String cartCid;
    @SerializedName("take_away_provider")
    public int provider;

    /**
     * Casts the argument to Order, so comparing with any other type throws ClassCastException. The
     * ordering itself comes from compareByTime.
     */
    @Override
    public int compareTo(Object o) {
        return compareByTime((Order) o);
    }

    /**
     * Stamps a new order with the current time from TimeUtils, the value that compareByTime sorts
     * on.
     */
    public Order() {
        clientTime = TimeUtils.currentTime();
    }

    /**
     * Copies the parent state and the scalar and BigDecimal fields, but not content. The copy
     * therefore starts with content null, and its payment lookups return null until content is
     * assigned.
     */
    public Order(Order order) {
        super(order);

        this.uid = order.uid;
        this.deviceId = order.deviceId;
        this.appType = order.appType;
        this.cashierName = order.cashierName;
        this.moneyRounding = order.moneyRounding;
        this.moneyPayable = order.moneyPayable;
        this.clientTime = order.clientTime;
        this.cartCid = order.cartCid;
        this.provider = order.provider;
    }

    /**
     * for sort order list i.e. order history
     * newest order come first
     */
    public int compareByTime(Order order) {
        int result;
        // A serverId of 0 marks an order not yet on the server; these rank before synced ones.
        // Example: this unsynced, other serverId 5 gives -1, which puts this one first.
        if (this.serverId == 0) {
            if (order.serverId > 0) {
                result = -1;
            } else {
                // Both orders unsynced, so the larger clientTime goes first. Example: this at 100
                // and the other at 200 gives Long.compare(200, 100) = 1, so the newer other order
                // sorts ahead.
                result = Long.compare(order.clientTime, this.clientTime);
            }
        } else {
            if (order.serverId == 0) {
                result = 1;
            } else {
                // Both orders synced, so the same newest-first rule on clientTime applies.
                result = Long.compare(order.clientTime, this.clientTime);
            }
        }
        return result;
    }

    @Override
    public void updateFrom(SyncEntity srcEntity) {
        // The parent copies its state first. Only after that, and only when the source is an
        // Order, are the client time and the detail's time-in taken.
        super.updateFrom(srcEntity);

        if (srcEntity != null) {
            if (srcEntity instanceof Order) {
                Order source = (Order) srcEntity;
                this.clientTime = source.clientTime;
                // Time-in is copied only when the source has content, and in that case this
                // order's content and detail must be non-null.
                if (source.content != null) {
                    this.content.detail.timeIn = source.content.detail.timeIn;
                }
            }
        }
    }

    /**
     * Returns the first method, in payment order then method order, that has the given type and a
     * status of init, succeeded or pending. It searches only enabled payments that have the paying
     * status. Returns null when content, its payment list or any match is missing.
     */
    public OrderPaymentMethod findPaymentMethodByType(int type) {
        OrderPaymentMethod foundMethod = null;

        if ((content != null) && (content.payments != null)) {

            for (OrderPayment orderPayment : content.payments) {
                if (orderPayment.enabled && orderPayment.hasStatus(OrderStatus.ORDER_STATUS_PAYING)) {
                    if (orderPayment.methods != null) {
                        for (OrderPaymentMethod method : orderPayment.methods) {
                            if ((method.type == type)
                                    && ((method.paymentStatus == OrderPaymentMethodStatus.STATUS_INIT.id)
                                    || (method.paymentStatus == OrderPaymentMethodStatus.STATUS_SUCCEEDED.id)
                                    || (method.paymentStatus == OrderPaymentMethodStatus.STATUS_PENDING.id))) {
                                foundMethod = method;
                                break;
                            }
                        }
                    }
                }
                // The inner break leaves only the method loop, so this check stops the outer loop
                // at the first hit.
                if (foundMethod != null) {
                    break;
                }
            }
        }

        return foundMethod;
    }

    /**
     * Runs the same search as findPaymentMethodByType but returns the payment that owns the
     * matching method. The two give matching answers only while their conditions stay identical.
     */
    public OrderPayment findPaymentByMethodType(int type) {
        OrderPayment foundOrderPayment = null;

        if ((content != null) && (content.payments != null)) {

            for (OrderPayment orderPayment : content.payments) {
                if (orderPayment.enabled && orderPayment.hasStatus(OrderStatus.ORDER_STATUS_PAYING)) {
                    if (orderPayment.methods != null) {
                        for (OrderPaymentMethod method : orderPayment.methods) {
                            if ((method.type == type)
                                    && ((method.paymentStatus == OrderPaymentMethodStatus.STATUS_INIT.id)
                                    || (method.paymentStatus == OrderPaymentMethodStatus.STATUS_SUCCEEDED.id)
                                    || (method.paymentStatus == OrderPaymentMethodStatus.STATUS_PENDING.id))) {
                                foundOrderPayment = orderPayment;
                                break;
                            }
                        }
                    }
                }
                if (foundOrderPayment != null) {
                    break;
                }

            }
        }

        return foundOrderPayment;
    }

    public boolean hasSameItemsAs(Order currentOrder) {
        return this.hasSameItems(currentOrder.content.items, currentOrder.getMemberId());
    }

    /**
     * Two orders match when their enabled item counts agree, their member ids agree, and every
     * cart key ends at zero quantity and zero weight after the other order's lines are taken off
     * this order's sums.
     */
    public boolean hasSameItems(List<OrderItem> otherOrderItems, Long otherMemberID) {
        Long thisMemberId = getMemberId();

        int orderItemSize = 0;
        for (OrderItem orderItem : this.content.items) {
            if (orderItem.enabled) orderItemSize++;
        }

        int otherOrderItemSize = 0;
        for (OrderItem orderItem : otherOrderItems) {
            if (orderItem.enabled) otherOrderItemSize++;
        }

        // The three member clauses pass only when both ids are null, or both are set and compareTo
        // gives 0. One null id and one set id fails.
        if ((orderItemSize == otherOrderItemSize) &&
                ((otherMemberID != null || thisMemberId == null) &&
                        (otherMemberID == null || thisMemberId != null) &&
                        (otherMemberID == null || thisMemberId == null || otherMemberID.compareTo(thisMemberId) == 0))) {
            HashMap<String, FirstSecondPair<Integer, BigDecimal>> keyToOrder = new HashMap<>();
            for (OrderItem orderItem : this.content.items) {
                // Items with the same cart key (the same product on lines with other notes, or
                // weighed pieces) add up their quantity and weight.
                String key = orderItem.buildCartKey();
                FirstSecondPair<Integer, BigDecimal> sum = keyToOrder.get(key);
                keyToOrder.put(key, sum == null ? new FirstSecondPair<>(orderItem.quantity, orderItem.weight)
                        : new FirstSecondPair<>(sum.first + orderItem.quantity, sum.second.add(orderItem.weight)));
            }

            for (OrderItem orderItem : otherOrderItems) {
                String key = orderItem.buildCartKey();
                FirstSecondPair<Integer, BigDecimal> match = keyToOrder.get(key);
                // A key found only in the other order means it holds goods this one lacks.
                if (match == null) return false;
                // Each line of the other order takes its quantity and weight off the sum of its key.
                keyToOrder.put(key, new FirstSecondPair<>(match.first - orderItem.quantity, match.second.subtract(orderItem.weight)));
            }

            // Any key left nonzero means the quantities or weights differ. Example: this order has
            // key A with quantity 2 and the other has two A lines of 1 each, so 2 - 1 - 1 = 0 and
            // the check passes. signum is used, so weights of 1.0 and 1.00 cancel to zero despite
            // their different scale.
            for (FirstSecondPair<Integer, BigDecimal> rest : keyToOrder.values()) {
                if (rest.first != 0 || rest.second.signum() != 0) return false;
            }
            return true;
        }
        return false;
    }


    /**
     * False when there is no content or the payment list is empty. True only when each payment's
     * type passes OrderGenerator.isAirpayBscOrDynamic.
     */
    public boolean allPaymentsSupported() {
        if (this.content == null || this.content.payments == null || this.content.payments.isEmpty())
            return false;
        for (OrderPayment paymentEntry : this.content.payments) {
            if (!OrderGenerator.isAirpayBscOrDynamic(paymentEntry.type)) {

                return false;
            }
        }
        return true;
    }

    public boolean hasMember() {
        return (this.content != null && this.content.member != null && this.content.member.enabled);
    }

    /**
     * Null unless hasMember finds an enabled member on the content.
     */
    public Long getMemberId() {
        Long memberId = null;
        if (hasMember()) {
            memberId = this.content.member.getMemberId();
        }
        return memberId;
    }
}
