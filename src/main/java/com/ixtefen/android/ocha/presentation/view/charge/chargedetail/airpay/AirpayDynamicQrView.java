/*
 * Runs the on-screen dynamic QR flow for an e-wallet charge, on top of the shared charge view.
 * Control starts at confirmPayment, which hands the listener a callback; when that callback runs,
 * it calls the presenter's prepareEPayment. Next, onPaymentSuccess asks the presenter for a
 * dynamic QR code. setQRCodeDynamic then passes the code text and the wallet logo bitmap to the
 * presenter, and showQRCodeImage puts a bitmap on screen. The amount and shop name held by the
 * base class feed a hint with bold parts, and the hint is rebuilt whenever either value changes.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.ShopeePayUtilsKt;
import com.ixtefen.android.ocha.commonui.widget.OcClickSpannableBuilder;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.interactor.order.model.QRCodeData;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class AirpayDynamicQrView extends BaseAirpayChargeView {

    /**
     * Maps view id to view and is filled lazily by findCachedView. Because findCachedView is
     * overridden here, the base class's own lookups also read this map instead of viewCache.
     */
    public Map<Integer, View> dynamicViewCache = new LinkedHashMap<>();

    /**
     * Every constructor chains into the three-argument one, so the padding set there applies
     * however the view is created.
     */
    public AirpayDynamicQrView(Context context) {
        this(context, null);
    }

    public AirpayDynamicQrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirpayDynamicQrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The dp16 padding on all sides is set after the base constructor has put in its defaults.
        setPadding(DimenConstants.dp16, DimenConstants.dp16,
                DimenConstants.dp16, DimenConstants.dp16);
    }

    /**
     * Sets the type back to the dynamic CSB type, which is also the base default.
     * InflatedAirpayDynamicQrView calls this once the child views are bound.
     */
    public void resetPaymentType() {
        setMOrderPaymentType(OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC);
    }

    @Override
    public void confirmPayment() {
        // The base call hides the failure frame first, so a repeated confirmation does not keep an
        // old error on screen.
        super.confirmPayment();
        ChargeViewListener mListener = getMListener();
        if (mListener != null) {
            AirpayDynamicQrView qrView = this;
            // The payment is not requested directly. The listener gets a callback and decides when
            // to run it, and nothing happens when no listener is set.
            mListener.onPaymentMethodSelected(() -> requestNewPayment(qrView));
        }
    }

    /**
     * Reads the amount, payment type and member data at the moment the callback runs, not when
     * confirmPayment was called. It does nothing while there is no presenter, for example before
     * the view is attached.
     */
    private static final void requestNewPayment(AirpayDynamicQrView qrView) {
        Intrinsics.checkNotNullParameter(qrView, "this$0");
        AirpayPaymentPresenter mBasePresenter = qrView.getMBasePresenter();
        if (mBasePresenter != null) {
            mBasePresenter.prepareEPayment(qrView.getMTotalAmount(), qrView.getMOrderPaymentType(), qrView.getMMemberData());
        }
    }

    @Override
    public void onPaymentSuccess() {
        // Once the payment is prepared, the dynamic QR code is requested. The base version of this
        // hook is empty.
        AirpayPaymentPresenter mBasePresenter = getMBasePresenter();
        if (mBasePresenter != null) {
            mBasePresenter.requestDynamicQrCode();
        }
    }

    @Override
    public void setQRCodeDynamic(QRCodeData qrCodeData) {
        Intrinsics.checkNotNullParameter(qrCodeData, "qrCodeData");
        // The logo is decoded from resources on every call and passed to the presenter's
        // showQrCode together with the QR text.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), ShopeePayUtilsKt.getLogoResId());
        AirpayPaymentPresenter mBasePresenter = getMBasePresenter();
        if (mBasePresenter != null) {
            mBasePresenter.showQrCode(qrCodeData.getQrCode(), bitmap);
        }
    }

    /**
     * Shows the QR frame (visibility 0 is VISIBLE) and hides the failure frame (8 is GONE) before
     * setting the bitmap, so only one of the two frames is on screen.
     */
    @Override
    public void showQRCodeImage(Bitmap bitmap_) {
        ((FrameLayout) findCachedView(R.id.oc_layout_charge_qr_dynamic)).setVisibility(0);
        ((FrameLayout) findCachedView(R.id.oc_layout_charge_fail)).setVisibility(8);
        ((ImageView) findCachedView(R.id.oc_charge_qr)).setImageBitmap(bitmap_);
    }

    @Override
    public void showOrder(ChargeError data) {
        // A ChargeError is forwarded to the host as QR data; the base class ignores it.
        ChargeViewListener listener = getMListener();
        if (listener != null) {
            listener.onQrDataReceived(data);
        }
    }

    /**
     * Hides both the QR frame and the failure frame before the base class starts the charge, so
     * neither an old code nor an old error stays visible.
     */
    @Override
    public void startCharge() {
        ((FrameLayout) findCachedView(R.id.oc_layout_charge_qr_dynamic)).setVisibility(8);
        ((FrameLayout) findCachedView(R.id.oc_layout_charge_fail)).setVisibility(8);
        super.startCharge();
    }

    @Override
    public void showPaymentUrl(String shopName) {
        Intrinsics.checkNotNullParameter(shopName, "shopName");
        // The base class stores the name first, so the rebuilt hint uses the new name.
        super.showPaymentUrl(shopName);
        updateDynamicHint();
    }

    @Override
    public void setTotalAmount(BigDecimal totalAmount) {
        Intrinsics.checkNotNullParameter(totalAmount, "totalAmount");
        // Same order for the amount: store it first, then rebuild the hint.
        super.setTotalAmount(totalAmount);
        updateDynamicHint();
    }

    // Shows the payment hint with the amount and shop name in bold.
    private void updateDynamicHint() {
        // A non-empty shop name selects the template that includes the shop name; an empty one
        // selects the template without it.
        String hint = !StringUtils.isEmpty(getMShopName()) ? getEWalletHint() : getEWalletWithoutShopNameHint();
        OcClickSpannableBuilder builder = new OcClickSpannableBuilder((CharSequence) hint);
        // The amount span uses the same CurrencyFormatter call as both hint templates, so the span
        // text and the hint text agree.
        builder.setClickableSpan(CurrencyFormatter.formatGroupedAmount(getMTotalAmount()), false,
                ContextCompat.getColor(getContext(), R.color.oc_text_dark), Typeface.DEFAULT_BOLD, null);
        // The shop name gets the same dark bold style as the amount.
        builder.setClickableSpan(getMShopName(), false, ContextCompat.getColor(getContext(), R.color.oc_text_dark),
                Typeface.DEFAULT_BOLD, null);
        ((OcTextView) findCachedView(R.id.oc_charge_qr_hint)).setText((CharSequence) builder);
    }

    /**
     * InflatedAirpayDynamicQrView binds this to the print-on-bill button; the host listener does
     * the printing.
     */
    public void onPrintQrClicked() {
        ChargeViewListener mListener = getMListener();
        if (mListener != null) {
            mListener.onPrintQrRequested();
        }
    }

    /**
     * The print-on-bill button is VISIBLE only for a saved bill and GONE otherwise.
     */
    public void setIsBillSaved(boolean isBillSaved) {
        ((OcTextView) findCachedView(R.id.oc_btn_print_qr_on_bill)).setVisibility(isBillSaved ? 0 : 8);
    }

    private String getEWalletHint() {
        String string = getContext().getString(R.string.oc_label_charge_e_wallet_dynamic_hint);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026ge_e_wallet_dynamic_hint)");
        // The argument order must match the placeholders in the string resource: wallet label,
        // grouped amount, shop name.
        Object[] args = new Object[3];
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        args[0] = ShopeePayUtilsKt.getShopeePayLabel(context);
        args[1] = CurrencyFormatter.formatGroupedAmount(getMTotalAmount());
        args[2] = getMShopName();
        String formatted = String.format(string, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
        return formatted;
    }

    private String getEWalletWithoutShopNameHint() {
        String string = getContext().getString(R.string.oc_label_charge_airpay_dynamic_without_shop_name_hint);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026c_without_shop_name_hint)");
        // Same as getEWalletHint without the shop name, so only the label and the amount are
        // formatted.
        Object[] args = new Object[2];
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        args[0] = ShopeePayUtilsKt.getShopeePayLabel(context);
        args[1] = CurrencyFormatter.formatGroupedAmount(getMTotalAmount());
        String formatted = String.format(string, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
        return formatted;
    }

    @Override
    public View findCachedView(int i) {
        Map<Integer, View> cache = this.dynamicViewCache;
        // A hit returns the cached view. A miss searches the hierarchy and stores the view only if
        // it is found, so a missing id is searched again on each call and returns null.
        View view = cache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                view = null;
            } else {
                cache.put(i, view);
            }
        }
        return view;
    }

}
