/*
 * Shared view for e-wallet charging that sits between a host listener and an
 * AirpayPaymentPresenter. The host supplies the amount, member, cart and listener. The view
 * creates and injects the presenter when attached to a window and drops its subscriptions when
 * detached. Presenter callbacks from AirpayCsbView either go on to the listener or become the
 * failure frame. Every use of the presenter or listener is null-checked, so those calls do nothing
 * before attachment or when no user component exists. A retry clears the order state and starts
 * the charge again.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.QRCodeData;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class BaseAirpayChargeView extends FrameLayout implements AirpayCsbView {

    /**
     * Host callbacks; null until a listener is set, and each use checks for null.
     */
    private ChargeViewListener mListener;

    /**
     * Created anew on each attach; stays null when no user component exists.
     */
    private AirpayPaymentPresenter mBasePresenter;

    private OrderMemberData mMemberData;

    private StagingCart mStagingCart;

    /**
     * Starts at zero and is never null, because the setters reject null.
     */
    private BigDecimal mTotalAmount;

    /**
     * Starts empty and is filled by showPaymentUrl. An empty value makes the dynamic subclass use
     * its hint without a shop name.
     */
    private String mShopName;

    /**
     * Defaults to the dynamic CSB type and is sent with every charge request.
     */
    private OrderPaymentType mOrderPaymentType;

    /**
     * Id-to-view cache for findCachedView; AirpayDynamicQrView overrides that lookup and uses its
     * own map instead.
     */
    public Map<Integer, View> viewCache;

    public BaseAirpayChargeView(Context context, AttributeSet attributeSet_, int defStyleAttr) {
        super(context, attributeSet_, defStyleAttr);
        BigDecimal zero = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(zero, "ZERO");
        this.mTotalAmount = zero;
        this.mShopName = "";
        this.mOrderPaymentType = OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC;
        this.viewCache = new LinkedHashMap<>();
    }

    protected final ChargeViewListener getMListener() {
        return this.mListener;
    }

    protected final void setMListener(ChargeViewListener listener_) {
        this.mListener = listener_;
    }

    protected final AirpayPaymentPresenter getMBasePresenter() {
        return this.mBasePresenter;
    }

    protected final void setMBasePresenter(AirpayPaymentPresenter basePresenter_) {
        this.mBasePresenter = basePresenter_;
    }

    protected final BigDecimal getMTotalAmount() {
        return this.mTotalAmount;
    }

    protected final void setMTotalAmount(BigDecimal amount_) {
        Intrinsics.checkNotNullParameter(amount_, "<set-?>");
        this.mTotalAmount = amount_;
    }

    protected final String getMShopName() {
        return this.mShopName;
    }

    protected final void setMShopName(String name_) {
        Intrinsics.checkNotNullParameter(name_, "<set-?>");
        this.mShopName = name_;
    }

    protected final OrderMemberData getMMemberData() {
        return this.mMemberData;
    }

    protected final void setMMemberData(OrderMemberData memberData_) {
        this.mMemberData = memberData_;
    }

    protected final StagingCart getMStagingCart() {
        return this.mStagingCart;
    }

    protected final void setMStagingCart(StagingCart cart_) {
        this.mStagingCart = cart_;
    }

    protected final OrderPaymentType getMOrderPaymentType() {
        return this.mOrderPaymentType;
    }

    protected final void setMOrderPaymentType(OrderPaymentType type_) {
        Intrinsics.checkNotNullParameter(type_, "<set-?>");
        this.mOrderPaymentType = type_;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a user component nothing can be injected. The presenter stays null, the shop
        // name is not loaded, and the retry button gets no click listener.
        if (OchaApp.getInstance().getUserComponent() == null) {
            return;
        }
        // The view passes only the cart to each new presenter, so an id given earlier through
        // setCurrentOrderId is not sent again.
        this.mBasePresenter = new AirpayPaymentPresenter((AirpayCsbView) this);
        OchaApp.getInstance().getUserComponent().inject(this.mBasePresenter);
        AirpayPaymentPresenter basePresenter_ = this.mBasePresenter;
        if (basePresenter_ != null) {
            basePresenter_.loadShopName();
        }
        AirpayPaymentPresenter basePresenter_2 = this.mBasePresenter;
        if (basePresenter_2 != null) {
            // A cart set before attachment is only stored, so it is pushed to the presenter here.
            basePresenter_2.setCart(this.mStagingCart);
        }
        // A tap on retry takes the same path as a failed payment: onPaymentFailed resets the order
        // and charges again.
        BaseAirpayChargeView chargeView = this;
        ((OcTextView) findCachedView(R.id.oc_btn_retry))
                .setOnClickListener(view -> onRetryClicked(chargeView, view));
    }

    private static final void onRetryClicked(BaseAirpayChargeView air_, View view) {
        Intrinsics.checkNotNullParameter(air_, "this$0");
        air_.onPaymentFailed();
    }

    /**
     * Unlike setMListener, this public setter rejects null.
     */
    public final void setChargeViewListener(ChargeViewListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.mListener = listener;
    }

    /**
     * Subclasses override this to refresh their text after the amount is stored.
     */
    public void setTotalAmount(BigDecimal totalAmount) {
        Intrinsics.checkNotNullParameter(totalAmount, "totalAmount");
        this.mTotalAmount = totalAmount;
    }

    /**
     * Sends the member data, amount and type held at call time; does nothing without a presenter.
     */
    public void startCharge() {
        AirpayPaymentPresenter basePresenter_ = this.mBasePresenter;
        if (basePresenter_ != null) {
            basePresenter_.payByEPayment(this.mMemberData, this.mTotalAmount, this.mOrderPaymentType);
        }
    }

    public final void setMemberData(OrderMemberData data) {
        this.mMemberData = data;
    }

    /**
     * The cart is stored first so it survives until attach, and it is forwarded immediately if a
     * presenter already exists.
     */
    public final void setStagingCart(StagingCart cart) {
        this.mStagingCart = cart;
        AirpayPaymentPresenter basePresenter_ = this.mBasePresenter;
        if (basePresenter_ != null) {
            basePresenter_.setCart(this.mStagingCart);
        }
    }

    @Override
    public void setChargingPayment(String paymentCid) {
        Intrinsics.checkNotNullParameter(paymentCid, "paymentCid");
        // Presenter callback that passes the charging payment's id straight to the host.
        ChargeViewListener listener = this.mListener;
        if (listener != null) {
            listener.onPaymentCidReceived(paymentCid);
        }
    }

    /**
     * The id goes only to the presenter and is not kept on the view, so it takes effect only after
     * onAttachedToWindow has created a presenter.
     */
    public final void setCurrentOrderId(long orderId) {
        AirpayPaymentPresenter basePresenter_ = this.mBasePresenter;
        if (basePresenter_ != null) {
            basePresenter_.setOrderId(orderId);
        }
    }

    /**
     * Empty hooks here; the dynamic QR subclass fills in the QR, order and success steps.
     */
    @Override
    public void showQRCodeImage(Bitmap qrCodeImage) {
    }

    @Override
    public void showOrder(ChargeError order) {
    }

    @Override
    public void setLoading(boolean isLoading) {
        ChargeViewListener listener = this.mListener;
        if (listener != null) {
            listener.onLoadingChanged(isLoading);
        }
    }

    /**
     * Hides the failure frame (8 is GONE); subclasses call this first when they override it.
     */
    @Override
    public void confirmPayment() {
        ((FrameLayout) findCachedView(R.id.oc_layout_charge_fail)).setVisibility(8);
    }

    @Override
    public void onPaymentSuccess() {
    }

    @Override
    public void showStatus(int status, String paymentStatusDesc) {
        Intrinsics.checkNotNullParameter(paymentStatusDesc, "message");
        // Only the succeeded status id counts as success; every other status, pending included,
        // goes to showFailure.
        if (status == OrderPaymentMethodStatus.STATUS_SUCCEEDED.id) {
            // Only types that OrderGenerator counts as BSC or dynamic hand the presenter's order
            // to the host before the result. The order is null when there is no presenter.
            if (OrderGenerator.isAirpayBscOrDynamic(this.mOrderPaymentType.id)) {
                ChargeViewListener listener = this.mListener;
                if (listener != null) {
                    AirpayPaymentPresenter basePresenter_ = this.mBasePresenter;
                    listener.onOrderReady(basePresenter_ == null ? null : basePresenter_.getOrder());
                }
            }
            ChargeViewListener listener = this.mListener;
            if (listener != null) {
                // Passing mask 1 makes the result text default to an empty string; the result
                // screen is requested for every success.
                ChargeViewListener.DefaultImpls.showPaymentResult$default(listener, null, 1, null);
            }
        } else {
            showFailure(status, paymentStatusDesc);
        }
    }

    @Override
    public void setOrderId(long orderId) {
        // Presenter callback that reports an order id to the host, the reverse direction of
        // setCurrentOrderId.
        ChargeViewListener listener = this.mListener;
        if (listener != null) {
            listener.onOrderIdReceived(orderId);
        }
    }

    @Override
    public void showPaymentUrl(String shopName) {
        Intrinsics.checkNotNullParameter(shopName, "shopName");
        // Only stores the name; subclasses rebuild their text after this call.
        this.mShopName = shopName;
    }

    public final void showFailure(int status, String paymentStatusDesc) {
        Intrinsics.checkNotNullParameter(paymentStatusDesc, "message");
        // A network failure shows the failure frame with the network icon instead of the
        // charge-fail icon, plus fixed offline texts, and ignores the message.
        if (status == OrderPaymentMethodStatus.STATUS_NETWORK_FAIL.id) {
            ((FrameLayout) findCachedView(R.id.oc_layout_charge_fail)).setVisibility(0);
            ((ImageView) findCachedView(R.id.oc_charge_fail_icon)).setVisibility(8);
            ((ImageView) findCachedView(R.id.oc_network_fail_icon)).setVisibility(0);
            ((OcTextView) findCachedView(R.id.oc_charge_fail_title)).setText((CharSequence) getContext().getString(R.string.oc_label_device_is_offline));
            ((OcTextView) findCachedView(R.id.oc_charge_fail_hint)).setText((CharSequence) getContext().getString(R.string.oc_label_airpay_payment_fail_network));
        } else if (status == OrderPaymentMethodStatus.STATUS_PENDING.id && (this instanceof AirpayQrView)) {
            ((FrameLayout) findCachedView(R.id.oc_layout_charge_fail)).setVisibility(8);
            // A pending status is treated differently only on an AirpayQrView: the failure frame
            // is hidden and the message is shown, or a prompt to confirm in the wallet when the
            // message is empty. On any other view, a pending status falls through to the generic
            // branch below.
            AirpayQrView airpayQrView = (AirpayQrView) this;
            String string = StringUtils.isEmpty(paymentStatusDesc)
                    ? airpayQrView.getContext()
                    .getString(R.string.oc_label_ask_customer_confirm_payment_on_e_wallet) : paymentStatusDesc;
            Intrinsics.checkNotNullExpressionValue(string, "if (TextUtils.isEmpty(me\u2026on_e_wallet) else message");
            airpayQrView.showMessage(string);
        } else {
            ((FrameLayout) findCachedView(R.id.oc_layout_charge_fail)).setVisibility(0);
            ((ImageView) findCachedView(R.id.oc_charge_fail_icon)).setVisibility(0);
            ((ImageView) findCachedView(R.id.oc_network_fail_icon)).setVisibility(8);
            // Canceled gets its own title. Any other status, such as pending on a view that is not
            // an AirpayQrView, is titled as failed.
            if (status == OrderPaymentMethodStatus.STATUS_CANCELED.id) {
                ((OcTextView) findCachedView(R.id.oc_charge_fail_title)).setText((CharSequence) getContext().getString(R.string.oc_label_payment_cancelled));
            } else {
                ((OcTextView) findCachedView(R.id.oc_charge_fail_title)).setText((CharSequence) getContext().getString(R.string.oc_label_payment_failed));
            }
            // An empty message falls back to the default failed hint; otherwise the given message
            // is shown.
            if (StringUtils.isEmpty(paymentStatusDesc)) {
                ((OcTextView) findCachedView(R.id.oc_charge_fail_hint)).setText((CharSequence) getContext().getString(R.string.oc_label_airpay_payment_failed_hint));
            } else {
                ((OcTextView) findCachedView(R.id.oc_charge_fail_hint)).setText((CharSequence ) paymentStatusDesc);
            }
        }
    }

    @Override
    public void onPaymentFailed() {
        ChargeViewListener listener = this.mListener;
        if (listener != null) {
            // The host is told first. Then the old order is cleared and its id reset to 0, so
            // startCharge begins a fresh payment.
            listener.onRetryRequested();
        }
        AirpayPaymentPresenter basePresenter_ = this.mBasePresenter;
        if (basePresenter_ != null) {
            basePresenter_.setOrder(((Order) null));
        }
        AirpayPaymentPresenter basePresenter_2 = this.mBasePresenter;
        if (basePresenter_2 != null) {
            basePresenter_2.setOrderId(0L);
        }
        startCharge();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the subscriptions are dropped; the presenter object stays referenced until the next
        // attach replaces it.
        AirpayPaymentPresenter basePresenter_ = this.mBasePresenter;
        if (basePresenter_ != null) {
            basePresenter_.unsubscribeAll();
        }
    }

    @Override
    public void setQRCodeDynamic(QRCodeData qrCodeData) {
        // Empty hook; the dynamic subclass turns this data into an image.
        Intrinsics.checkNotNullParameter(qrCodeData, "qrCodeData");
    }

    // Looks up a child view by id, caching views that are found.
    public View findCachedView(int i) {
        // A found view is cached, but a null result is not, so a missing id is searched again on
        // every call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
