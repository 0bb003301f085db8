/*
 * Represents a payment on an order. It holds the serialized amounts, type and state ids, receipt
 * numbers, invoice and child lists of items, taxes, discounts and payment methods, plus in-memory
 * totals that Gson skips. initFromPayment turns an existing payment into a new in-progress one,
 * giving every child a fresh client id. The sync methods match this payment's methods to a source
 * payment's methods by clientId and pull selected fields across. The remaining helpers read the
 * type and state ids and find or add point-payment methods.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentState;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderPayment extends OrderStatusHolder {
    /**
     * These totals live in memory only. Being transient, Gson neither reads nor writes them, and
     * each starts at zero rather than null.
     */
    public transient BigDecimal subtotal = BigDecimal.ZERO;
    public transient BigDecimal discountTotal = BigDecimal.ZERO;
    public transient BigDecimal taxTotal = BigDecimal.ZERO;
    public transient BigDecimal serviceChargeTotal = BigDecimal.ZERO;
    public transient BigDecimal grandTotal = BigDecimal.ZERO;
    public transient BigDecimal pointTotal = BigDecimal.ZERO;
    public transient BigDecimal cashTotal = BigDecimal.ZERO;
    public transient BigDecimal changeAmount = BigDecimal.ZERO;
    public transient BigDecimal paidTotal = BigDecimal.ZERO;

    @SerializedName("note")
    public String note;
    @SerializedName("type")
    public int type;
    @SerializedName("money_to_pay")
    public BigDecimal moneyToPay;
    @SerializedName("money_collected")
    public BigDecimal moneyCollected;
    @SerializedName("money_rounding")
    public BigDecimal moneyRounding;
    @SerializedName("money_tips")
    public BigDecimal moneyTips;
    @SerializedName("state")
    public int state;
    @SerializedName("receipt_number_v2")
    public String receiptNumberV2;

    @SerializedName("receipt_number")
    public String receiptNumber;
    @SerializedName("sequence")
    public int sequence;

    public transient String paymentRef;

    @SerializedName("printing_count")
    public int printingCount;

    @SerializedName("invoice")
    public TaxInvoice taxInvoice;

    @SerializedName("order_payment_methods")
    public List<OrderPaymentMethod> methods;

    @SerializedName("order_payment_method")
    public OrderPaymentMethod method;

    @SerializedName("order_payment_items")
    public List<OrderPaymentItem> items;

    @SerializedName("taxes")
    public List<OrderTax> taxes;
    @SerializedName("discounts")
    public List<OrderDiscount> discounts;

    public transient PrintLog paymentSummary;

    /**
     * Turns this instance into a new paying copy of that. It gets a new clientId, is enabled, has
     * status ORDER_STATUS_PAYING and takes the given payment type. It keeps receiptNumber but
     * clears receiptNumberV2. taxInvoice is the same object as the source's. state, method and the
     * transient totals are left untouched.
     */
    public OrderPayment initFromPayment(OrderPayment that, OrderPaymentType paymentType) {

        clientId = LoginSession.generateSessionId();
        enabled = true;
        status = OrderStatus.ORDER_STATUS_PAYING.id;

        type = paymentType.id;
        note = that.note;
        moneyToPay = that.moneyToPay;
        moneyCollected = that.moneyCollected;
        moneyRounding = that.moneyRounding;
        moneyTips = that.moneyTips;
        receiptNumber = that.receiptNumber;
        receiptNumberV2 = "";
        sequence = that.sequence;
        paymentRef = that.paymentRef;
        printingCount = that.printingCount;
        taxInvoice = that.taxInvoice;

        // Each child list is rebuilt from per-child copies, so edits to the new payment do not
        // reach the source's children. A null list in the source leaves this instance's list as it
        // was.
        if (that.items != null) {
            items = new ArrayList<>();
            for (OrderPaymentItem item : that.items) {
                OrderPaymentItem copy = new OrderPaymentItem();
                copy.copyFrom(item);
                items.add(copy);
            }
        }
        if (that.taxes != null) {
            taxes = new ArrayList<>();
            for (OrderTax tax : that.taxes) {
                OrderTax copy = new OrderTax();
                copy.copyFrom(tax);
                taxes.add(copy);
            }
        }
        if (that.discounts != null) {
            discounts = new ArrayList<>();
            for (OrderDiscount discount : that.discounts) {
                OrderDiscount copy = new OrderDiscount();
                copy.copyFrom(discount);
                discounts.add(copy);
            }
        }
        if (that.methods != null) {
            methods = new ArrayList<>();
            for (OrderPaymentMethod method : that.methods) {
                OrderPaymentMethod copy = new OrderPaymentMethod();
                copy.copyFrom(method);
                // Every copied method is reset to paying and switched to the new payment type,
                // except a point method, which keeps PAY_POINT. Example: a source with a cash
                // method and a point method, re-created with PAY_CARD, gives a card method and a
                // point method. The copies carry no paymentStatus or referenceNumber.
                copy.status = OrderStatus.ORDER_STATUS_PAYING.id;
                if (copy.type != OrderPaymentType.PAY_POINT.id) {
                    copy.type = paymentType.id;
                }
                methods.add(copy);
            }
        }
        return this;
    }

    public OrderPayment() {
    }

    /**
     * Creates a payment with fresh receipt numbers from OrderGenerator. The prefix and exactFormat
     * flag affect only the formatted receiptNumberV2.
     */
    public OrderPayment(int receiptPrefix, boolean exactFormat) {
        this.receiptNumber = OrderGenerator.generateId2();
        this.receiptNumberV2 = OrderGenerator.formatReceiptNumber(receiptPrefix, exactFormat);
    }

    /**
     * Maps the stored type id to its enum by comparing it against each listed constant in turn. An
     * id that matches none of them gives PAY_NA.
     */
    public OrderPaymentType getPaymentType() {
        if (type == OrderPaymentType.PAY_CASH.id) {
            return OrderPaymentType.PAY_CASH;
        }
        if (type == OrderPaymentType.PAY_CARD.id) {
            return OrderPaymentType.PAY_CARD;
        }
        if (type == OrderPaymentType.PAY_GIFT_CARD.id) {
            return OrderPaymentType.PAY_GIFT_CARD;
        }
        if (type == OrderPaymentType.PAY_CHECKUE.id) {
            return OrderPaymentType.PAY_CHECKUE;
        }
        if (type == OrderPaymentType.PAY_OTHER.id) {
            return OrderPaymentType.PAY_OTHER;
        }
        if (type == OrderPaymentType.PAY_VISACARD.id) {
            return OrderPaymentType.PAY_VISACARD;
        }
        if (type == OrderPaymentType.PAY_MASTERCARD.id) {
            return OrderPaymentType.PAY_MASTERCARD;
        }
        if (type == OrderPaymentType.PAY_BANKTRANSFER.id) {
            return OrderPaymentType.PAY_BANKTRANSFER;
        }
        if (type == OrderPaymentType.PAY_MPOS.id) {
            return OrderPaymentType.PAY_MPOS;
        }
        if (type == OrderPaymentType.PAY_ATM.id) {
            return OrderPaymentType.PAY_ATM;
        }
        if (type == OrderPaymentType.PAY_JCB.id) {
            return OrderPaymentType.PAY_JCB;
        }
        if (type == OrderPaymentType.PAY_FOODY_SETTLEMENT.id) {
            return OrderPaymentType.PAY_FOODY_SETTLEMENT;
        }
        if (type == OrderPaymentType.PAY_AIRPAY_BSC.id) {
            return OrderPaymentType.PAY_AIRPAY_BSC;
        }
        if (type == OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id) {
            return OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC;
        }
        if (type == OrderPaymentType.PAY_AIRPAY_CSB_STATIC.id) {
            return OrderPaymentType.PAY_AIRPAY_CSB_STATIC;
        }
        return OrderPaymentType.PAY_NA;
    }

    public void setState(OrderPaymentState paymentState) {
        this.state = paymentState.id;
    }

    /**
     * Returns true for both partial and full refunds. Any other state, including paid, counts as
     * not refunded.
     */
    public boolean isRefunded() {
        return this.state == OrderPaymentState.PAY_PARTIAL_REFUND.id ||
                this.state == OrderPaymentState.PAY_FULL_REFUND.id;
    }

    public void syncMethodsFrom(OrderPayment source) {
        // mergeByUpdTime runs first and always, even when either method list is null or empty and
        // the method loop is skipped.
        mergeByUpdTime(source);

        if (source.methods == null || source.methods.isEmpty() || methods == null || methods.isEmpty()) {
            // do nothing
            return;
        }
        // Source methods are keyed by clientId, and if two share an id the later one wins. Each of
        // this payment's methods with a matching id takes its status fields through
        // copyStatusFrom. Unmatched methods on either side are neither changed, added nor removed.
        final HashMap<String, OrderPaymentMethod> hashMap = new HashMap<>();
        for (OrderPaymentMethod method : source.methods) {
            hashMap.put(method.clientId, method);
        }
        for (OrderPaymentMethod method : methods) {
            OrderPaymentMethod src = hashMap.get(method.clientId);
            if (src != null) {
                method.copyStatusFrom(src);
            }
        }
    }

    /**
     * Unlike syncMethodsFrom, this accepts a null source, does no payment-level merge, and copies
     * only paymentStatus between methods with the same clientId.
     */
    public void syncPaymentStatus(OrderPayment source) {
        if (source == null || source.methods == null || source.methods.isEmpty() || methods == null || methods.isEmpty()) {
            // do nothing
            return;
        }
        final HashMap<String, OrderPaymentMethod> hashMap = new HashMap<>();
        for (OrderPaymentMethod method : source.methods) {
            hashMap.put(method.clientId, method);
        }
        for (OrderPaymentMethod method : methods) {
            OrderPaymentMethod src = hashMap.get(method.clientId);
            if (src != null) {
                method.paymentStatus = src.paymentStatus;
            }
        }
    }

    /**
     * Searches the methods list only when the payment's own type equals the requested type, and
     * returns the first method with that type. Otherwise, or when nothing matches, it returns the
     * single method field, which may be null. Example: a PAY_CASH payment asked for PAY_CARD
     * returns method without looking at the list.
     */
    public OrderPaymentMethod findMethodByType(int type) {
        if (methods != null && this.type == type) {
            for (OrderPaymentMethod e : methods) {
                if (e.type == type) {
                    return e;
                }
            }
        }

        return method;
    }

    public boolean isFoodySettled() {
        return this.type == OrderPaymentType.PAY_FOODY_SETTLEMENT.id
                && this.state == OrderPaymentState.PAY_PAID.id;
    }

    /**
     * The checks run in order. Types accepted by OrderGenerator.isAirpayBscOrDynamic return false
     * whatever the methods. A single cash payment returns false. A multiple-method payment returns
     * true when any method is not PAY_CASH, so a point method alone makes it true. Every other
     * single type returns true.
     */
    public boolean isNonCashPayment() {
        if (OrderGenerator.isAirpayBscOrDynamic(this.type)) {
            return false;
        } else if (!isMultipleMethod() && this.type == OrderPaymentType.PAY_CASH.id) {
            return false;
        } else if (isMultipleMethod()) {
            for (OrderPaymentMethod method : methods) {
                if (method.type != OrderPaymentType.PAY_CASH.id) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public boolean isMultipleMethod() {
        return type == OrderPaymentType.MULTIPLE_METHOD.id;
    }

    /**
     * Returns a new list of the same method objects minus point methods. It returns null when
     * there is no methods list, so callers must tell null apart from empty.
     */
    public List<OrderPaymentMethod> getNonPointMethods() {
        if (methods == null) {
            return null;
        }
        List<OrderPaymentMethod> nonPoint = new ArrayList<>();
        for (OrderPaymentMethod method : methods) {
            if (method.type != OrderPaymentType.PAY_POINT.id) {
                nonPoint.add(method);
            }
        }
        return nonPoint;
    }

    /**
     * Copies only the transient providerRef from source methods with the same clientId. source
     * must not be null, because its methods are read without a check.
     */
    public void syncMethodRefs(OrderPayment source) {
        if (source.methods == null || source.methods.isEmpty() || methods == null || methods.isEmpty()) {
            // do nothing
            return;
        }
        final HashMap<String, OrderPaymentMethod> hashMap = new HashMap<>();
        for (OrderPaymentMethod method : source.methods) {
            hashMap.put(method.clientId, method);
        }
        for (OrderPaymentMethod method : methods) {
            OrderPaymentMethod src = hashMap.get(method.clientId);
            if (src != null) {
                method.providerRef = src.providerRef;
            }
        }
    }

    /**
     * Appends a PAY_POINT method only when a methods list already exists; with a null list the
     * call does nothing. The body text carries the money amount and the point count as built by
     * OrderGenerator.
     */
    public void addPointMethod(BigDecimal amount, long pointAmount) {
        if (methods != null) {
            OrderPaymentMethod method = new OrderPaymentMethod();
            method.moneyToPay = amount;
            method.type = OrderPaymentType.PAY_POINT.id;
            method.body = OrderGenerator.buildPaymentMethodJson(amount, pointAmount);
            methods.add(method);
        }
    }

    public OrderPaymentMethod getPointMethod() {
        if (methods != null) {
            for (OrderPaymentMethod method : methods) {
                if (method.type == OrderPaymentType.PAY_POINT.id) {
                    return method;
                }
            }
        }
        return null;
    }
}
