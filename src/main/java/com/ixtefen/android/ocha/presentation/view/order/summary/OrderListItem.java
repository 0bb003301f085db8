/*
 * Builds a flat, display-ready row for an order list from one Order: the constructor reads the
 * order once and copies out its time, voided and refunded flags, offline state, receipt number, a
 * set of payment-method labels and the sum of its active payments. Labels come from the active
 * payments. A single split payment gets one split label, and a lone cash payment, or payments that
 * collapse to only the cash label, leave the set empty. The constructor never sets the sync
 * fields; setSyncMessage fills summaryText, and copyStatusFrom takes summaryText and isPendingSync
 * from another item.
 */
package com.ixtefen.android.ocha.presentation.view.order.summary;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.PaymentTypeFormatter;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderListItem {
    /**
     * Resolved once, when the class loads, through getString on the app instance rather than the
     * localized context; it is only used to spot a lone cash label.
     */
    private static String CASH_LABEL = OchaApp.getInstance().getString(R.string.oc_label_cash);
    public String orderClientId;
    public Order order;

    public long clientTime;
    public boolean isVoided;
    public boolean isRefunded;
    public BigDecimal totalToPay;
    public int paymentCount;

    public String receiptNumber;
    public boolean hasInvoice;
    public Set<String> paymentLabels = new HashSet<>();
    public boolean isOffline;

    // for sync status
    public boolean isPendingSync = false;
    public String summaryText;

    public OrderListItem(Order order) {
        orderClientId = order.clientId;
        totalToPay = BigDecimal.ZERO;
        clientTime = order.clientTime;
        // A server id of zero is read as the order having no server copy yet.
        isOffline = (order.serverId == 0);
        this.order = order;
        // Status is treated as a bit field, so the voided bit counts even when other status bits
        // are set too.
        isVoided = (order.status & OrderStatus.ORDER_STATUS_VOIDED.id) > 0;
        if (order.content != null) {
            isRefunded = order.hasStatus(OrderStatus.ORDER_STATUS_REFUNDED);
            // hasInvoice comes from whether the content has a pending refund, not from any invoice
            // data.
            hasInvoice = order.content.findPendingRefund() != null;

            if (order.content.payments != null) {
                List<OrderPayment> orderPayments = order.content.getActivePayments();
                paymentCount = orderPayments.size();
                if (paymentCount == 1) {
                    // The receipt number is kept only when there is exactly one active payment;
                    // with none or several it stays null.
                    receiptNumber = orderPayments.get(0).receiptNumberV2;
                }

                // One payment made with several methods is shown as a single split label instead
                // of per-type labels.
                if (paymentCount == 1 && orderPayments.get(0).isMultipleMethod()) {
                    paymentLabels.add(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_split));
                } else if (paymentCount == 1 && orderPayments.get(0).type == OrderPaymentType.PAY_CASH.id) {
                    // don't add pay cash
                } else {
                    // Because paymentLabels is a set, repeated types collapse: two card payments
                    // yield one card label.
                    for (int i = 0; i < paymentCount; i++) {
                        OrderPayment payment = orderPayments.get(i);
                        if (payment.type == OrderPaymentType.PAY_MASTERCARD.id) {
                            paymentLabels.add(OchaApp.getInstance().getString(R.string.oc_label_master));
                        } else {
                            paymentLabels.add(PaymentTypeFormatter.formatPaymentType(OchaApp.getInstance().getLocalizedContext(), CommonUtils.isDisabledFlag(), payment.type));
                        }
                    }
                    if (paymentLabels.size() > 0) {
                        //we don't want to show cash when it appears alone
                        String firstPaymentLabel = paymentLabels.iterator().next();
                        // This also hides cash when several payments are all cash, since they
                        // collapse to one label; cash plus card keeps both labels.
                        if (paymentLabels.size() == 1 && CASH_LABEL.equals(firstPaymentLabel)){
                            paymentLabels.clear();
                        }
                    }
                }
            }

            // Sums moneyToPay over all active payments, e.g. 30 and 20 give 50; this runs even
            // when the payments list checked above was null.
            List<OrderPayment> payments = order.content.getActivePayments();
            if (order.content != null && payments != null) {
                for (OrderPayment p : payments) {
                    totalToPay = totalToPay.add(p.moneyToPay);
                }
            }

        }
    }

    /**
     * payments is the count placed into the message; isClientIdSync picks the unsynced wording
     * over the offline wording.
     */
    public void setSyncMessage(int payments, boolean isClientIdSync) {
        summaryText = (isClientIdSync) ?  OchaApp.getInstance().getString(R.string.oc_label_many_unsynced_payment, payments) : OchaApp.getInstance().getString(R.string.oc_label_many_offline_payment, payments);
    }

    // If you want to sync the viewing status
    public void copyStatusFrom(OrderListItem syncing) {
        // Only the sync display state is copied; the order data of this item is left as built.
        summaryText = syncing.summaryText;
        isPendingSync = syncing.isPendingSync;
    }
}
