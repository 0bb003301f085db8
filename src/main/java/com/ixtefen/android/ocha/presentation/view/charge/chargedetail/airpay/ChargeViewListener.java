/*
 * Callback contract through which the charge views report to their host: order and payment ids, QR
 * data, loading state, results, and retry or print requests. The nested helper supplies the
 * default argument of showPaymentResult for callers that leave it out.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay;

import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.presentation.view.charge.ChargePresenter;

public interface ChargeViewListener {

    void onPrintQrRequested();

    void onOrderIdReceived(long orderId);

    void onQrDataReceived(ChargeError data);

    void onOrderReady(Order order);

    void onPaymentMethodSelected(ChargePresenter.UploadListener method);

    void onPaymentCidReceived(String cid);

    void onLoadingChanged(boolean isLoading);

    void showPaymentResult(String result);

    void setProgressVisible(boolean visible);

    void onPaymentTypeChanged();

    void onQrRefreshRequested();

    void onRetryRequested();

    final class DefaultImpls {
        // Applies the default empty result when it was not passed.
        public static void showPaymentResult$default(ChargeViewListener listener, String result, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showPaymentResult");
            }
            // Bit 0 of mask marks the result as omitted, so mask 1 passes "" and mask 0 passes
            // result unchanged.
            listener.showPaymentResult((mask & 1) != 0 ? "" : result);
        }
    }
}
