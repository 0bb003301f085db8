/*
 * Flattens a delivery order into the fields an order list row needs and collects the distinct
 * labels of its payment methods. The labels are formatted for the localized context and the
 * disabled flag. paymentTypes stays empty when there are no payments, when the only payment is
 * cash, or when every payment formats to the cash label. A consumer can therefore show labels only
 * for orders paid some other way.
 */
package com.ixtefen.android.ocha.presentation.view.order.summary;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.PaymentTypeFormatter;
import com.ixtefen.android.ocha.domain.interactor.order.response.DeliveryOrder;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderSummary {

    public boolean selected = false;

    public String orderId;

    public long createdTime;

    public long clientTime;

    public long updatedTime;

    public int guestCount;

    public BigDecimal total;

    public DeliveryOrder order;

    /**
     * A HashSet, so duplicate labels collapse and the iteration order is not defined.
     */
    public Set<String> paymentTypes = new HashSet<>();

    /**
     * Read once when the class is loaded, then shared by every instance.
     */
    private static String cashLabel = OchaApp.getInstance().getString(R.string.oc_label_cash);

    public String remark;

    public OrderSummary(DeliveryOrder order) {
        this.orderId = String.valueOf(order.getProviderReference());
        this.createdTime = order.getPickupTimeMillis();
        this.clientTime = order.clientTime;
        this.updatedTime = order.getOrderTimeMillis();
        this.guestCount = order.getPaymentType();
        this.total = order.getMoneyPayable();
        this.order = order;

        List<OrderPayment> payments = order.getPayments();
        if (payments == null || payments.isEmpty()) {
            return;
        }

        // A single cash payment returns early, before any label is formatted.
        if (payments.size() == 1 && payments.get(0).type == OrderPaymentType.PAY_CASH.id) {
            return;
        }

        for (int i = 0, size = payments.size(); i < size; ++i) {
            OrderPayment payment = payments.get(i);
            String paymentType = PaymentTypeFormatter.getLabel(OchaApp.getInstance().getLocalizedContext(),
                    CommonUtils.isDisabledFlag(), payment.type);
            paymentTypes.add(paymentType);
        }

        // Repeats the cash check on the labels. Two cash payments, for example, collapse into one
        // label, and when that label equals the cash label the set is cleared.
        if (paymentTypes.size() > 0) {
            String paymentType0 = paymentTypes.iterator().next();
            if (paymentTypes.size() == 1 && cashLabel.equals(paymentType0)) {
                paymentTypes.clear();
            }
        }
    }
}
