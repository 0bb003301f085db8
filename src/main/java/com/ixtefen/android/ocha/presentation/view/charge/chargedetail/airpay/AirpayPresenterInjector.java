/*
 * Static setters that wire interactors into an AirpayPaymentPresenter's fields, one dependency per
 * method. Each is a plain field assignment that replaces any earlier value. They must run before
 * the presenter uses the matching task. The field each interactor lands in is fixed by the method
 * body, not by the parameter's name.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay;

import com.ixtefen.android.ocha.domain.interactor.order.payment.CompletePaymentInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.CreatePaidOrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.GetPaymentInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.IsPaymentDeletedInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.IsPaymentExistInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderPaymentTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PayOrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.QrCodeTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.RefundAndSyncOrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;

/**
 * Holds no state. Because every method writes directly into a presenter field, those fields must
 * be reachable from this package.
 */
public final class AirpayPresenterInjector {

    /**
     * No setter checks its argument for null, so passing null leaves the matching presenter field
     * null.
     */
    public static void injectCompletePaymentInteractor(AirpayPaymentPresenter air, CompletePaymentInteractor csbPaymentCallbackInteractor) {
        air.checkUnpaidOrderTask = csbPaymentCallbackInteractor;
    }

    public static void injectCreatePaidOrderInteractor(AirpayPaymentPresenter air, CreatePaidOrderInteractor walletInteractor) {
        air.prepareEPaymentTask = walletInteractor;
    }

    public static void injectGetPaymentInteractor(AirpayPaymentPresenter air, GetPaymentInteractor paymentInteractor) {
        air.payOrderTask = paymentInteractor;
    }

    public static void injectOrderPaymentTask(AirpayPaymentPresenter air, OrderPaymentTask refundInteractor) {
        air.getQRCodeDynamicTask = refundInteractor;
    }

    public static void injectPayOrderInteractor(AirpayPaymentPresenter air, PayOrderInteractor orderInteractor) {
        air.checkEPaymentStatusTask = orderInteractor;
    }

    /**
     * The settings loader becomes the presenter's loadSettingTask.
     */
    public static void injectLoadSettingWithNotifyTask(AirpayPaymentPresenter air, LoadSettingWithNotifyTask cartInteractor) {
        air.loadSettingTask = cartInteractor;
    }

    public static void injectIsPaymentExistInteractor(AirpayPaymentPresenter air, IsPaymentExistInteractor airpayInteractor) {
        air.updateChargingEPaymentTask = airpayInteractor;
    }

    public static void injectIsPaymentDeletedInteractor(AirpayPaymentPresenter air, IsPaymentDeletedInteractor qrInteractor) {
        air.updateUnsavedCartEPaymentTask = qrInteractor;
    }

    public static void injectRefundAndSyncOrderInteractor(AirpayPaymentPresenter air, RefundAndSyncOrderInteractor statusInteractor) {
        air.refundTask = statusInteractor;
    }

    public static void injectQrCodeTask(AirpayPaymentPresenter air, QrCodeTask memberInteractor) {
        air.generateQRCodeTask = memberInteractor;
    }

}
