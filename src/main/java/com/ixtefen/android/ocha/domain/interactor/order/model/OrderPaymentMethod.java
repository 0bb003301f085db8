/*
 * Represents one way of paying within a payment. It holds amounts, a free-form body, the
 * provider's payment status and reference number, and transient fields that Gson skips. copyFrom
 * starts a new method from another method's type and amounts. copyStatusFrom carries provider
 * results from a synced copy into an existing method.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderPaymentMethod extends OrderStatusHolder {

    @SerializedName("money_to_pay")
    public BigDecimal moneyToPay;
    @SerializedName("money_collected")
    public BigDecimal moneyCollected;
    @SerializedName("money_rounding")
    public BigDecimal moneyRounding;
    @SerializedName("money_tips")
    public BigDecimal moneyTips;
    @SerializedName("body")
    public String body;
    @SerializedName("money_to_reward")
    public BigDecimal moneyToReward;
    @SerializedName("payment_status")
    public int paymentStatus;
    @SerializedName("reference_number")
    public String referenceNumber;

    @SerializedName("payment_type")
    public int type;

    public transient BigDecimal changeAmount;
    public transient String providerRef;
    public transient long lastUpdateTime;
    public transient PointsMoney paymentProvider;

    /**
     * Unlike the other copyFrom methods here, this does not call super.copyFrom. status,
     * paymentStatus, referenceNumber and the transient fields keep this instance's values.
     */
    public void copyFrom(OrderPaymentMethod that) {
        clientId = LoginSession.generateSessionId();
        enabled = true;

        type = that.type;
        moneyToPay = that.moneyToPay;
        moneyToReward = that.moneyToReward;
        moneyRounding = that.moneyRounding;
        moneyTips = that.moneyTips;
        moneyCollected = that.moneyCollected;
        body = that.body;
    }

    public void copyStatusFrom(OrderPaymentMethod that) {
        mergeByUpdTime(that);
        referenceNumber = that.referenceNumber;
        paymentStatus = that.paymentStatus;
        body = that.body;
    }

    public boolean isAirpayPending() {
        // For PAY_AIRPAY_CSB_DYNAMIC, anything other than succeeded counts as pending. For
        // PAY_AIRPAY_BSC, both pending and succeeded count as not pending, so only other statuses
        // return true. Every other type returns false.
        return (this.type == OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id && this.paymentStatus != OrderPaymentMethodStatus.STATUS_SUCCEEDED.id)
                || (this.type == OrderPaymentType.PAY_AIRPAY_BSC.id && this.paymentStatus != OrderPaymentMethodStatus.STATUS_PENDING.id && this.paymentStatus != OrderPaymentMethodStatus.STATUS_SUCCEEDED.id);
    }
}
