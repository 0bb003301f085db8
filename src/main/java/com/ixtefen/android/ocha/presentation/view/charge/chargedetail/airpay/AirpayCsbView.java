/*
 * Operations the Airpay CSB charge screen offers on top of BaseView. They show a status code and
 * message, a QR bitmap, dynamic QR data or a payment URL, toggle loading, and report payment
 * success or failure.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay;

import android.graphics.Bitmap;

import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.interactor.order.model.QRCodeData;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface AirpayCsbView extends BaseView {
    void showStatus(int code, String message);

    void showQRCodeImage(Bitmap bitmap);

    void showOrder(ChargeError chargeError);

    void showPaymentUrl(String url);

    void setLoading(boolean loading);

    void confirmPayment();

    void onPaymentSuccess();

    void onPaymentFailed();

    void setChargingPayment(String payment);

    void setOrderId(long orderId);

    void setQRCodeDynamic(QRCodeData qrCodeData);
}
