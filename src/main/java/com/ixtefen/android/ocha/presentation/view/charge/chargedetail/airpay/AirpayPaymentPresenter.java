/*
 * Drives an e-wallet charge screen against one order: it looks for an unpaid order, prepares an
 * order that carries the e-payment method, pays with a code the customer shows, polls the payment
 * status, requests a dynamic QR code, renders QR images and refunds the payment. The fields order,
 * orderId and cart are shared by every step; payByEPayment and prepareEPayment fill order and
 * orderId from task results, and later steps read them. payWithAuthCode, checkPaymentStatus and
 * requestDynamicQrCode return without calling any task while order is null. Each task reports back
 * through a ViewSubscriber that updates the view, and unsubscribeAll cancels all ten tasks.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay;

import android.graphics.Bitmap;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.ShopeePayUtilsKt;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderRefundType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.interactor.order.model.BsCPaymentStatusResponseModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.OnlinePaymentCheckResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.QRCodeData;
import com.ixtefen.android.ocha.domain.interactor.order.payment.CompletePaymentInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.CreatePaidOrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.GetPaymentInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.IsPaymentDeletedInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.IsPaymentExistInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderPaymentTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PayOrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.QrCodeTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.RefundAndSyncOrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.framework.QrCodeGenerator;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.ochapos.vn.R;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;

import kotlin.Pair;

public final class AirpayPaymentPresenter extends BasePresenter<AirpayCsbView> {

    public AirpayPaymentPresenter(AirpayCsbView baseView) {
        super(baseView);
    }

    /**
     * Server id of the current order, or 0 once a lookup finds no unpaid order or fails.
     * payByEPayment falls back to it when the cached order has no nested server id.
     */
    private long orderId;
    /**
     * Staging cart handed to checkUnpaidOrderTask and prepareEPaymentTask, but only when it is
     * non-null.
     */
    private StagingCart cart;

    /**
     * The task fields are public and never assigned in this class, yet unsubscribeAll calls cancel
     * on every one, so all ten must be set before it runs.
     */
    public GetPaymentInteractor payOrderTask;
    public OrderPaymentTask getQRCodeDynamicTask;
    public PayOrderInteractor checkEPaymentStatusTask;
    public LoadSettingWithNotifyTask loadSettingTask;
    public IsPaymentExistInteractor updateChargingEPaymentTask;
    public IsPaymentDeletedInteractor updateUnsavedCartEPaymentTask;
    public RefundAndSyncOrderInteractor refundTask;
    public CompletePaymentInteractor checkUnpaidOrderTask;
    public CreatePaidOrderInteractor prepareEPaymentTask;
    public QrCodeTask generateQRCodeTask;

    /**
     * Order the payment steps act on. Results from payByEPayment, prepareEPayment, payWithAuthCode
     * and a successful checkPaymentStatus replace it; payByEPayment sets it to null when no unpaid
     * order is found.
     */
    private Order order;

    public CompletePaymentInteractor getCheckUnpaidOrderTask() {
        return checkUnpaidOrderTask;
    }

    public CreatePaidOrderInteractor getPrepareEPaymentTask() {
        return prepareEPaymentTask;
    }

    public GetPaymentInteractor getPayOrderTask() {
        return payOrderTask;
    }

    public OrderPaymentTask getGetQRCodeDynamicTask() {
        return getQRCodeDynamicTask;
    }

    public PayOrderInteractor getCheckEPaymentStatusTask() {
        return checkEPaymentStatusTask;
    }

    public LoadSettingWithNotifyTask getLoadSettingTask() {
        return loadSettingTask;
    }

    public IsPaymentExistInteractor getUpdateChargingEPaymentTask() {
        return updateChargingEPaymentTask;
    }

    public IsPaymentDeletedInteractor getUpdateUnsavedCartEPaymentTask() {
        return updateUnsavedCartEPaymentTask;
    }

    public RefundAndSyncOrderInteractor getRefundTask() {
        return refundTask;
    }

    public QrCodeTask getGenerateQRCodeTask() {
        return generateQRCodeTask;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setCart(StagingCart cart) {
        this.cart = cart;
    }

    /**
     * Cancels every task, including updateChargingEPaymentTask and updateUnsavedCartEPaymentTask,
     * which are started with execute, and getQRCodeDynamicTask, which is started with plain
     * subscribe.
     */
    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        loadSettingTask.cancel();
        prepareEPaymentTask.cancel();
        payOrderTask.cancel();
        checkEPaymentStatusTask.cancel();
        checkUnpaidOrderTask.cancel();
        getQRCodeDynamicTask.cancel();
        updateChargingEPaymentTask.cancel();
        updateUnsavedCartEPaymentTask.cancel();
        refundTask.cancel();
        generateQRCodeTask.cancel();
    }

    /**
     * The view gets showPaymentUrl only when settings arrive with a non-empty shop profile name;
     * otherwise the view is left as it was.
     */
    public void loadShopName() {
        loadSettingTask.subscribeReplacing(new ViewSubscriber<ShopSettings>() {

            @Override
            public void onNext(ShopSettings setting) {
                if (setting != null && !StringUtils.isNullOrEmpty(setting.shopProfile.name)) {
                    view.showPaymentUrl(setting.shopProfile.name);
                }
            }

        }, true);
    }

    /**
     * First step of a charge: it asks checkUnpaidOrderTask for an existing unpaid order and routes
     * the view to a success status, the status of an existing payment, or confirmPayment.
     */
    public void payByEPayment(OrderMemberData member, BigDecimal moneyToPay, OrderPaymentType ePaymentType) {
        if (!NetworkUtils.isNetworkAvailable()) {
            view.showStatus(OrderPaymentMethodStatus.STATUS_NETWORK_FAIL.id, "");
            return;
        }
        if (view != null) {
            view.setLoading(true);
        }

        // Prefers the server id nested in the cached order and falls back to the orderId field.
        // For example, with order null and orderId 42, the task is given 42.
        checkUnpaidOrderTask.setOrderId(order == null || order.content == null || order.content.order == null
                ? orderId : order.content.order.serverId);
        checkUnpaidOrderTask.setPayableAmount(moneyToPay);
        checkUnpaidOrderTask.setPaymentType(ePaymentType);
        checkUnpaidOrderTask.setMember(member);

        // A null cart leaves this call from setting a staging cart on the task.
        if (cart != null) {
            checkUnpaidOrderTask.setStagingCart(cart);
        }
        checkUnpaidOrderTask.subscribeReplacing(new ViewSubscriber<Order>() {

            @Override
            public void onNext(Order currentOrder) {
                if (view != null) {
                    view.setLoading(false);
                }
                // No unpaid order: the cached state is reset and the view is asked to confirm a
                // new payment.
                if (currentOrder == null) {
                    AirpayPaymentPresenter.this.order = null;
                    orderId = 0;
                    view.confirmPayment();
                } else {
                    order = currentOrder;
                    orderId = currentOrder.content.order.serverId;
                    view.setOrderId(orderId);
                    // An order whose status equals ORDER_STATUS_DEFAULT is shown as
                    // STATUS_SUCCEEDED without looking at its payment methods.
                    if (order != null && order.status == OrderStatus.ORDER_STATUS_DEFAULT.id) {
                        view.showStatus(OrderPaymentMethodStatus.STATUS_SUCCEEDED.id, "");
                    } else {
                        // A payment method of the requested type that is not pending has its
                        // status shown and its client id passed to setChargingPayment. A missing
                        // or pending method goes to confirmPayment, the same as when no order is
                        // found.
                        OrderPaymentMethod paymentMethod = currentOrder.findPaymentMethodByType(ePaymentType.id);
                        if (paymentMethod != null && !paymentMethod.isAirpayPending()) {
                            view.setChargingPayment(paymentMethod.clientId);
                            view.showStatus(paymentMethod.paymentStatus, "");
                        } else {
                            view.confirmPayment();
                        }
                    }
                }
            }

            // Any lookup failure is handled like a missing order: the state is cleared and the
            // view goes to confirmPayment.
            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                if (view != null) {
                    view.setLoading(false);
                }
                AirpayPaymentPresenter.this.order = null;
                orderId = 0;
                view.confirmPayment();
            }

        }, true);
    }

    /**
     * Creates or updates the order that holds the e-payment method. When an order is cached, it is
     * passed to the task as the unpaid order with paid set to false; otherwise the task gets only
     * the amount, the type, the member and the optional cart.
     */
    public void prepareEPayment(BigDecimal totalAmount, OrderPaymentType ePaymentType, OrderMemberData member) {
        if (!NetworkUtils.isNetworkAvailable()) {
            view.showStatus(OrderPaymentMethodStatus.STATUS_NETWORK_FAIL.id, "");
            return;
        }
        view.setLoading(true);

        if (order != null) {
            prepareEPaymentTask.setPaid(false);
            prepareEPaymentTask.setUnpaidOrder(order);
        }
        prepareEPaymentTask.setAmountToPay(totalAmount);
        prepareEPaymentTask.setPaymentType(ePaymentType);
        prepareEPaymentTask.setMembership(member);
        if (cart != null) {
            prepareEPaymentTask.setStagingCart(cart);
        }
        prepareEPaymentTask.subscribeReplacing(new ViewSubscriber<Order>() {

            @Override
            public void onNext(Order order) {
                view.setLoading(false);
                // A null order from the task only clears loading, so the view keeps its previous
                // state.
                if (order != null) {
                    AirpayPaymentPresenter.this.order = order;
                    orderId = order.content.order.serverId;
                    view.setOrderId(orderId);
                    OrderPaymentMethod paymentMethod = order.findPaymentMethodByType(ePaymentType.id);
                    if (paymentMethod != null) {
                        // When isAirpayPending holds, the payment is marked as charging through
                        // execute calls whose results are not observed here, and the view moves on
                        // to onPaymentSuccess. Otherwise the method's current status is shown.
                        if (paymentMethod.isAirpayPending()) {
                            updateChargingEPaymentTask.setPaymentCid(paymentMethod.clientId);
                            updateChargingEPaymentTask.execute();

                            // if the order was created by the cart, no need to update its payment's status
                            if (StringUtils.isNullOrEmpty(order.cartCid)) {
                                updateUnsavedCartEPaymentTask.setPaymentCid(paymentMethod.clientId);
                                updateUnsavedCartEPaymentTask.execute();
                            }
                            view.onPaymentSuccess();
                        } else {
                            view.showStatus(paymentMethod.paymentStatus, "");
                        }
                        // Runs in both branches, so the view always learns the client id of the
                        // method it is charging.
                        view.setChargingPayment(paymentMethod.clientId);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                view.setLoading(false);
                AppLog.logException(e);
                // A timeout is reported as a network failure; any other error is reported as
                // STATUS_NA.
                if (e instanceof SocketTimeoutException) {
                    view.showStatus(OrderPaymentMethodStatus.STATUS_NETWORK_FAIL.id, "");
                } else {
                    view.showStatus(OrderPaymentMethodStatus.STATUS_NA.id, "");
                }
            }

        }, true);
    }


    /**
     * Pays the order's PAY_AIRPAY_BSC method using the scanned code as the payment id. It needs a
     * cached order whose method is still in STATUS_INIT; any other status is shown as it is and
     * nothing is sent. Without a network, this method shows a toast rather than a status.
     */
    public void payWithAuthCode(String code) {
        if (!NetworkUtils.isNetworkAvailable()) {
            MessageHelper.showToast(R.string.oc_error_network);
            return;
        }

        if (order == null) {
            return;
        }

        OrderPaymentMethod paymentRequest = order.findPaymentMethodByType(OrderPaymentType.PAY_AIRPAY_BSC.id);
        if (paymentRequest == null) {
            MessageHelper.showToast("no payment methods, something went wrong....");
            return;
        } else if (paymentRequest.paymentStatus != OrderPaymentMethodStatus.STATUS_INIT.id) {
            view.showStatus(paymentRequest.paymentStatus, "");
            return;
        }

        // Uses the order's own serverId, while the lookup steps read content.order.serverId.
        payOrderTask.setOrderId(getOrder().serverId);
        payOrderTask.setPaymentId(code);
        payOrderTask.setPaymentRequest(paymentRequest);
        payOrderTask.subscribeReplacing(new ViewSubscriber<Pair<BsCPaymentStatusResponseModel, Order>>() {

            @Override
            public void onNext(Pair<BsCPaymentStatusResponseModel, Order> result) {
                // The updated order from the response replaces the cached one only when it is
                // present.
                if (result != null
                        && result.getSecond() != null) {
                    order = result.getSecond();
                }

                // The message is empty when the response or its message is null or empty;
                // otherwise English uses getMessage and any other language uses
                // getMessageLocalize. For example, the message "Paid" on a non-English device
                // shows the localized text instead.
                final String msg;
                if (StringUtils.isNullOrEmpty(result == null || result.getFirst() == null ? null : result.getFirst().getMessage())) {
                    msg = "";
                } else if (MessageHelper.isEnglish()) {
                    msg = result == null || result.getFirst() == null ? null : result.getFirst().getMessage();
                } else {
                    msg = result == null || result.getFirst() == null ? null : result.getFirst().getMessageLocalize();
                }
                // A missing response counts as STATUS_FAILED; otherwise the status reported by the
                // server is shown.
                int status = result == null || result.getFirst() == null
                        ? OrderPaymentMethodStatus.STATUS_FAILED.id : result.getFirst().getStatus();
                view.showStatus(status, msg);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                // A timeout maps to a network failure; other errors show STATUS_FAILED with the
                // exception message, or "" when it has none.
                if (e instanceof SocketTimeoutException) {
                    view.showStatus(OrderPaymentMethodStatus.STATUS_NETWORK_FAIL.id, "");
                } else {
                    view.showStatus(OrderPaymentMethodStatus.STATUS_FAILED.id, e == null || e.getMessage() == null ? "" : e.getMessage());
                }
            }
        }, true);
    }

    /**
     * Reverses the PAY_AIRPAY_BSC payment of the cached order; every path that reaches the view,
     * including a successful refund, ends in onPaymentFailed.
     */
    public void refundEPayment() {

        // Loading is cleared here as well, since this may be called while a spinner is shown.
        if (!NetworkUtils.isNetworkAvailable()) {
            view.showStatus(OrderPaymentMethodStatus.STATUS_NETWORK_FAIL.id, "");
            view.setLoading(false);
            return;
        }

        OrderPayment eWalletPayment;
        if (order == null) {
            eWalletPayment = null;
        } else {
            eWalletPayment = order.findPaymentByMethodType(OrderPaymentType.PAY_AIRPAY_BSC.id);
        }
        // With no order or no matching payment there is nothing to refund, so the view is failed
        // at once.
        if (eWalletPayment == null) {
            view.onPaymentFailed();
            return;
        }

        view.setLoading(true);
        refundTask.setOriginalOrder(order);
        refundTask.setRefundable(false);

        OrderRefund refund;
        // A pending refund already on the order is sent again instead of a new one, so a repeated
        // call does not build a second refund record.
        OrderRefund existingRefund = order.content.findPendingRefund();
        if (existingRefund != null) {
            refundTask.setRefund(existingRefund);
        } else {
            refund = new OrderRefund();
            refund.orderId = order.clientId;
            refund.paymentId = eWalletPayment.clientId;

            // This check is always true here, because a null order returned earlier.
            if (order != null) {
                OrderPaymentMethod paymentMethod = order.findPaymentMethodByType(OrderPaymentType.PAY_AIRPAY_BSC.id);
                if (paymentMethod != null) {
                    refund.methodCid = paymentMethod.clientId;
                }
            }

            refund.type = OrderRefundType.REFUND_OTHER.id;
            refund.clientTime = TimeUtils.nowSeconds();
            refund.uid = LoginSession.getExpiresAt();
            refund.deviceId = LoginSession.getValidUntil();
            // The refund covers the amount paid plus tips; for example, moneyToPay 100000 with
            // moneyTips 5000 gives 105000.
            refund.refundedValue = eWalletPayment.moneyToPay.add(eWalletPayment.moneyTips);
            refund.paymentType = OrderPaymentType.PAY_AIRPAY_BSC.id;
            // The reason is a label read from the app's localized context rather than free text.
            refund.reason = ShopeePayUtilsKt.formatWithShopeePay(OchaApp.getInstance().getLocalizedContext(), R.string.oc_label_cancel_e_wallet);
            refundTask.setRefund(refund);
        }

        // Both the result and the error lead to onPaymentFailed, so the charge screen ends the
        // same way whether or not the refund succeeded.
        refundTask.subscribeReplacing(new ViewSubscriber<Order>() {

            @Override
            public void onNext(Order order) {
                view.setLoading(false);
                view.onPaymentFailed();
            }

            @Override
            public void onError(Throwable e) {
                view.setLoading(false);
                view.onPaymentFailed();
            }

        }, true);
    }

    /**
     * Polls the server for the PAY_AIRPAY_BSC payment of the cached order. Unlike the other steps,
     * it does not check the network first, and it does nothing when there is no order or no such
     * method.
     */
    public void checkPaymentStatus() {
        if (order == null) {
            return;
        }

        OrderPaymentMethod paymentMethod = order.findPaymentMethodByType(OrderPaymentType.PAY_AIRPAY_BSC.id);
        if (paymentMethod == null) {
            return;
        }

        if (view != null) {
            view.setLoading(true);
        }
        checkEPaymentStatusTask.setPaymentCid(paymentMethod.clientId);
        checkEPaymentStatusTask.setOrderId(getOrder().serverId);
        checkEPaymentStatusTask.setPaymentType(OrderPaymentType.PAY_AIRPAY_BSC);

        checkEPaymentStatusTask.subscribeReplacing(new ViewSubscriber<Pair<OnlinePaymentCheckResponse, Order>>() {

            @Override
            public void onNext(Pair<OnlinePaymentCheckResponse, Order> result) {

                // Only STATUS_SUCCEEDED counts as success; the cached order is replaced only in
                // that case, and only when the response carries one.
                final boolean paymentSuccess = result != null && result.getFirst() != null
                        && result.getFirst().getPaymentStatus() == OrderPaymentMethodStatus.STATUS_SUCCEEDED.id;

                if (paymentSuccess) {
                    if (result.getSecond() != null) {
                        order = result.getSecond();
                    }

                    view.showStatus(OrderPaymentMethodStatus.STATUS_SUCCEEDED.id, "");
                } else {

                    // STATUS_PENDING and null responses show nothing, so the view keeps its
                    // current screen while the poll repeats. Any other status is shown with the
                    // payment message chosen by language, as in payWithAuthCode.
                    if (result != null && result.getFirst() != null
                            && result.getFirst().getPaymentStatus() != OrderPaymentMethodStatus.STATUS_PENDING.id) {

                        final String msg;
                        if (StringUtils.isNullOrEmpty(result.getFirst().getPaymentMessage())) {
                            msg = "";
                        } else {
                            msg = MessageHelper.isEnglish() ? result.getFirst().getPaymentMessage() : result.getFirst().getPaymentMessageLocalize();
                        }
                        view.showStatus(result.getFirst().getPaymentStatus(), msg);
                    }
                }

                if (view != null) {
                    view.setLoading(false);
                }
            }

            // Any polling error is shown as STATUS_FAILED, with no separate handling for timeouts.
            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.showStatus(OrderPaymentMethodStatus.STATUS_FAILED.id, "");
                if (view != null) {
                    view.setLoading(false);
                }
            }

        }, true);
    }

    /**
     * Asks the server for a dynamic QR code for the PAY_AIRPAY_CSB_DYNAMIC method of the cached
     * order, using that method's client id and moneyToPay.
     */
    public void requestDynamicQrCode() {
        if (!NetworkUtils.isNetworkAvailable()) {
            view.showStatus(OrderPaymentMethodStatus.STATUS_NETWORK_FAIL.id, "");
            return;
        }

        if (order == null) {
            return;
        }

        OrderPaymentMethod paymentMethod = order.findPaymentMethodByType(OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id);
        if (paymentMethod == null) {
            MessageHelper.showToast("no payment methods, something went wrong....");
            return;
        } else if (paymentMethod.paymentStatus != OrderPaymentMethodStatus.STATUS_INIT.id
                && paymentMethod.paymentStatus != OrderPaymentMethodStatus.STATUS_PENDING.id) {
            view.showStatus(paymentMethod.paymentStatus, "");
            return;
        }

        view.setLoading(true);

        getQRCodeDynamicTask.setClientId(paymentMethod.clientId);
        getQRCodeDynamicTask.setAmount(paymentMethod.moneyToPay);
        // Started with subscribe rather than subscribeReplacing; unsubscribeAll still cancels this
        // task.
        getQRCodeDynamicTask.subscribe(new ViewSubscriber<QRCodeData>() {

            @Override
            public void onNext(QRCodeData qrData) {
                view.setLoading(false);
                // A null QR payload is reported as STATUS_FAILED.
                if (qrData == null) {
                    view.showStatus(OrderPaymentMethodStatus.STATUS_FAILED.id, "");
                } else {
                    view.setQRCodeDynamic(qrData);
                }
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
                if (e instanceof SocketTimeoutException) {
                    view.showStatus(OrderPaymentMethodStatus.STATUS_NETWORK_FAIL.id, "");
                } else {
                    view.showStatus(OrderPaymentMethodStatus.STATUS_NA.id, "");
                }
            }

        });
    }

    /**
     * Turns a QR string into an image: 120 on small screens and 150 otherwise, with an optional
     * logo bitmap overlaid.
     */
    public void showQrCode(String qrCode, Bitmap bitmap) {
        if (view != null) {
            view.setLoading(true);
        }

        generateQRCodeTask.setCode(qrCode);
        generateQRCodeTask.setSize(CommonUtils.isSmallScreen(OchaApp.getInstance().getApplicationContext()) ? 120 : 150);
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality argument of 0 and keeps the full
            // image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            // The logo's PNG bytes travel with its width and height in a ChargeError, the same
            // type the task returns.
            generateQRCodeTask.setLogo(new ChargeError(stream.toByteArray(), bitmap.getWidth(), bitmap.getHeight()));
        }
        generateQRCodeTask.subscribeReplacing(new ViewSubscriber<ChargeError>() {

            @Override
            public void onNext(ChargeError data) {
                if (view != null) {
                    view.setLoading(false);
                }
                // A null result only clears loading; a non-null result is decoded to a bitmap for
                // showQRCodeImage and also passed as it is to showOrder.
                if (data != null) {
                    if (view != null) {
                        view.showQRCodeImage(QrCodeGenerator.bytesToBitmap(data));
                    }
                    if (view != null) {
                        view.showOrder(data);
                    }
                }
            }

            // Errors only clear loading, and no status is shown.
            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.setLoading(false);
                }
            }

        }, true);
    }

}
