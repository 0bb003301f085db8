/*
 * Tracks a cart that is paid off in parts. The caller sets the full item list and a batch of
 * pending items, then addPayment moves that batch into the paid-quantity map and records it as a
 * SplitPayment. getUnpaidItems subtracts paid quantities, matched by clientId, from the full list.
 * Each addPayment consumes the pending batch, so a later call with no new batch only attaches the
 * given order to the latest payment.
 */
package com.ixtefen.android.ocha.domain.interactor.payment;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PaymentLedger {
    private List<CartItem> pendingItems;
    public String receiptNote, label;
    public BigDecimal changeDue;
    private TaxInvoice lastOrder;
    private final Map<String, CartItem> paidItems;
    private final List<SplitPayment> payments;
    private List<? extends CartItem> allItems;
    private boolean locked;

    public PaymentLedger(Map<String, CartItem> paidItems) {
        this.paidItems = paidItems;
        this.payments = new ArrayList();
        this.allItems = new ArrayList();
    }

    // Bit 0 of the mask selects an empty map in place of the given one.
    public /* synthetic */ PaymentLedger(Map map, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new LinkedHashMap() : map);
    }

    public PaymentLedger() {
        // Mask 1 starts the ledger with a new empty LinkedHashMap, so paid items stay in the order
        // they were first paid.
        this(null, 1, null);
    }

    public final Map<String, CartItem> getPaidItems() {
        return this.paidItems;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setPendingItems(List<CartItem> pendingItems) {
        this.pendingItems = pendingItems;
    }

    public final List<CartItem> getPendingItems() {
        return this.pendingItems;
    }

    public final void setChangeDue(BigDecimal changeDue) {
        this.changeDue = changeDue;
    }

    public final List<SplitPayment> getPayments() {
        return this.payments;
    }

    public final void setAllItems(List<? extends CartItem> allItems) {
        this.allItems = allItems;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final void setReceiptNote(String receiptNote) {
        this.receiptNote = receiptNote;
    }

    public final void addPayment(OrderPaymentType orderPaymentType, BigDecimal moneyPayable, BigDecimal moneyToPay, BigDecimal moneyCollected, BigDecimal moneyTips, TaxInvoice order, String memo) {
        SplitPayment payment;
        List<CartItem> pending = this.pendingItems;
        if (pending != null) {
            // Add the pending items to the paid quantities
            for (CartItem pendingItem : pending) {
                CartItem paidItem = this.getPaidItems().get(pendingItem.clientId);
                // The first payment for a clientId stores a new CartItem built from the pending
                // one, so later quantity additions change that object and not the pending item.
                if (paidItem == null) {
                    Map<String, CartItem> paidItems = this.getPaidItems();
                    String clientId = pendingItem.clientId;
                    paidItems.put(clientId, new CartItem(pendingItem));
                    continue;
                }
                // A repeated clientId adds quantities: a paid 2 plus a pending 1 gives 3.
                paidItem.quantity += pendingItem.quantity;
            }
            List<SplitPayment> paymentList = this.payments;
            List<CartItem> itemsToPay = this.pendingItems;
            // The payment keeps the pending list itself, with no discount and no detail list yet.
            payment = new SplitPayment(itemsToPay, orderPaymentType, moneyPayable, moneyToPay, moneyCollected, moneyTips, order, memo, null, null);
            paymentList.add(payment);
            // Clearing the batch stops the same items from being counted as paid a second time on
            // the next call.
            this.pendingItems = null;
        } else if (order != null) {
            // With no new batch, the order goes to the newest payment, if there is one, and no
            // payment is created.
            payment = kotlin.collections.CollectionsKt.lastOrNull(this.getPayments());
            if (payment != null) {
                payment.setOrder(order);
            }
        }
        // Set on every call, even when the order is null.
        this.lastOrder = order;
    }

    // Items whose quantity is not yet fully covered by the paid items
    public final List<CartItem> getUnpaidItems() {
        int quantity;
        if (this.paidItems.isEmpty()) {
            // With nothing paid, this returns the full list itself, not a copy.
            return (List<CartItem>) this.allItems;
        }
        ArrayList<CartItem> unpaidItems = new ArrayList<CartItem>();
        for (CartItem item : this.allItems) {
            CartItem paidItem = this.paidItems.get(item.clientId);
            quantity = item.quantity;
            if (paidItem != null) {
                quantity -= paidItem.quantity;
            }
            // Fully paid or overpaid items drop out. For example, 3 ordered and 1 paid gives a
            // copy with quantity 2, while 3 paid gives nothing.
            if (quantity <= 0) continue;
            CartItem unpaidItem = new CartItem(item);
            unpaidItem.clientId = item.clientId;
            unpaidItem.quantity = quantity;
            unpaidItems.add(unpaidItem);
        }
        return unpaidItems;
    }

    public final SplitPayment getLastPayment() {
        int size = this.payments.size();
        if (size > 0) {
            return this.payments.get(size - 1);
        }
        // Returns null rather than throwing when no payment has been added.
        return null;
    }
}
