/*
 * Records a refund against a payment method of an order, with reason, client time, device, refund
 * type, payment type and refunded amount. getRefundType turns the stored type id into its enum.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderRefundType;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderRefund extends OrderStatusHolder {

    @SerializedName("uid")
    public long uid;
    @SerializedName("order_cid")
    public String orderId;
    @SerializedName("payment_cid")
    public String paymentId;
    @SerializedName("payment_method_cid")
    public String methodCid;
    @SerializedName("reason")
    public String reason;
    @SerializedName("client_time")
    public long clientTime;
    /**
     * This field hides the inherited status. Inside this class, and through OrderRefund
     * references, status means refund_status, while the inherited field stays separate under the
     * JSON name status.
     */
    @SerializedName("refund_status")
    public int status;
    @SerializedName("device_id")
    public long deviceId;
    @SerializedName("type")
    public int type;
    @SerializedName("payment_type")
    public int paymentType;
    @SerializedName("refunded_value")
    public BigDecimal refundedValue;

    /**
     * Any id outside the four listed refund types yields REFUND_NA.
     */
    public OrderRefundType getRefundType() {
        if (type == OrderRefundType.REFUND_RETURNED_GOODS.id) {
            return OrderRefundType.REFUND_RETURNED_GOODS;
        } else if (type == OrderRefundType.REFUND_ACCIDENTAL_CHARGE.id) {
            return OrderRefundType.REFUND_ACCIDENTAL_CHARGE;
        } else if (type == OrderRefundType.REFUND_CANCELED_ORDER.id) {
            return OrderRefundType.REFUND_CANCELED_ORDER;
        } else if (type == OrderRefundType.REFUND_OTHER.id) {
            return OrderRefundType.REFUND_OTHER;
        } else {
            return OrderRefundType.REFUND_NA;
        }
    }
}
