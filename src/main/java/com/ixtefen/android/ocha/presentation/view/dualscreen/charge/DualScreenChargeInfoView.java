/*
 * Shows what the customer must pay on the dual screen. The constructor inflates a layout into this
 * LinearLayout and keeps its child widgets in fields. bindChargeInfo then fills them from
 * DualScreenBillData, and the split flag picks one of two binders. Both binders write the
 * amount-due label, a payment-method line built from the payment type's display name and the
 * payable amount. Both also set the visibility of every optional row on each call, so a reused
 * view never keeps rows from an earlier bind. Only the dynamic CSB payment type shows the QR image
 * and its note.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.charge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenBillData;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenChargeInfoData;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.SplitChargeInfoData;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.framework.QrCodeGenerator;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ochapos.vn.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DualScreenChargeInfoView extends LinearLayout {
    public Map<Integer, View> viewCache;
    private OcTextView amountDueText;
    private OcPriceTextView chargeTotalAmountText;
    private View chargeTotalView;
    private ImageView csbImage;
    private View csbView;
    private OcTextView csbNoteText;
    private OcPriceTextView paymentAmountText;
    private OcTextView paymentMethodText;
    private OcPriceTextView remainingAmountText;
    private View remainingView;

    public DualScreenChargeInfoView(Context context) {
        this(context, null);
    }

    public DualScreenChargeInfoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DualScreenChargeInfoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.viewCache = new LinkedHashMap();
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById lookups below search that tree. A missing id leaves its field null, and the
        // first bind that touches the field throws.
        View view = inflate(context, R.layout.oc_view_dual_screen_charge_info, this);
        View amountDueView = view.findViewById(R.id.oc_text_amount_due);
        this.amountDueText = (OcTextView) amountDueView;
        View paymentMethodView = view.findViewById(R.id.oc_text_payment_method);
        this.paymentMethodText = (OcTextView) paymentMethodView;
        View paymentAmountView = view.findViewById(R.id.oc_text_payment_amount);
        this.paymentAmountText = (OcPriceTextView) paymentAmountView;
        View remainingLayout = view.findViewById(R.id.oc_view_remaining);
        this.remainingView = remainingLayout;
        View remainingAmountView = view.findViewById(R.id.oc_text_remaining_amount);
        this.remainingAmountText = (OcPriceTextView) remainingAmountView;
        View chargeTotalLayout = view.findViewById(R.id.oc_charge_total_view);
        this.chargeTotalView = chargeTotalLayout;
        View chargeTotalAmountView = view.findViewById(R.id.oc_text_charge_total_amount);
        this.chargeTotalAmountText = (OcPriceTextView) chargeTotalAmountView;
        View csbLayout = view.findViewById(R.id.oc_charge_csb_view);
        this.csbView = csbLayout;
        View csbImageView = view.findViewById(R.id.oc_iv_charge_csb_dynamic);
        this.csbImage = (ImageView) csbImageView;
        View csbNoteView = view.findViewById(R.id.oc_text_charge_csb_dynamic_note);
        this.csbNoteText = (OcTextView) csbNoteView;
    }

    /**
     * Only the payload that the flag selects is read; the other getter is never called.
     */
    public final void bindChargeInfo(DualScreenBillData dualScreenChargeInfoData) {
        if (dualScreenChargeInfoData.isSplitAmount()) {
            bindSplitPaymentInfo(dualScreenChargeInfoData.getSplitChargeInfoData());
        } else {
            bindPaymentInfo(dualScreenChargeInfoData.getChargeInfoData());
        }
    }

    /**
     * Hides the remaining and charge-total rows, which only a split bind shows.
     */
    private final void bindPaymentInfo(DualScreenChargeInfoData dualScreenChargeInfoData) {
        this.amountDueText.setText(R.string.oc_label_dual_screen_amount_due);
        OcTextView paymentMethod = this.paymentMethodText;
        // Arrays.copyOf only builds the one-element varargs array for String.format. With a
        // template holding one %s and a label of Cash, the line reads the template with Cash put
        // in.
        String paymentMethodLabel = String.format(getContext().getString(R.string.oc_label_dual_screen_payment_method), Arrays.copyOf(new Object[]{MessageHelper.getPaymentTypeLabel(getContext(), dualScreenChargeInfoData.getOrderPaymentType())}, 1));
        paymentMethod.setText(paymentMethodLabel);
        // The non-split payment row shows getTotalPayable, the same value the QR note repeats
        // below.
        this.paymentAmountText.setPrice(dualScreenChargeInfoData.getTotalPayable());
        this.chargeTotalView.setVisibility(View.GONE);
        this.remainingView.setVisibility(View.GONE);
        // Dynamic ShopeePay payments show a QR code with a note
        if (dualScreenChargeInfoData.getOrderPaymentType() == OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC) {
            this.csbView.setVisibility(View.VISIBLE);
            // QrCodeGenerator.bytesToBitmap turns the payload's QR bytes into the image. The
            // note's single format argument is the total payable.
            this.csbImage.setImageBitmap(QrCodeGenerator.bytesToBitmap(dualScreenChargeInfoData.getShopeePayQrCode()));
            OcTextView csbNote = this.csbNoteText;
            String csbNoteLabel = String.format(getContext().getString(R.string.oc_label_dual_screen_shopee_pay_note), Arrays.copyOf(new Object[]{dualScreenChargeInfoData.getTotalPayable()}, 1));
            csbNote.setText(csbNoteLabel);
            // Returning here skips the hide below, so the CSB block stays visible.
            return;
        }
        // For any other payment type the block is hidden, so a QR from an earlier CSB bind does
        // not linger.
        this.csbView.setVisibility(View.GONE);
    }

    /**
     * Mirrors bindPaymentInfo but uses the split amount-due label and shows both extra rows. The
     * payment row gets getTotalPayable, the remaining row gets getRemainingAmount and the
     * charge-total row gets getTotalAmount. For example, values of 40, 60 and 100 appear in those
     * three rows in that order.
     */
    private final void bindSplitPaymentInfo(SplitChargeInfoData splitChargeInfoData) {
        this.amountDueText.setText(R.string.oc_label_dual_screen_split_amount_due);
        OcTextView paymentMethod = this.paymentMethodText;
        String paymentMethodLabel = String.format(getContext().getString(R.string.oc_label_dual_screen_payment_method), Arrays.copyOf(new Object[]{MessageHelper.getPaymentTypeLabel(getContext(), splitChargeInfoData.getOrderPaymentType())}, 1));
        paymentMethod.setText(paymentMethodLabel);
        this.paymentAmountText.setPrice(splitChargeInfoData.getTotalPayable());
        this.remainingAmountText.setPrice(splitChargeInfoData.getRemainingAmount());
        this.chargeTotalAmountText.setPrice(splitChargeInfoData.getTotalAmount());
        this.chargeTotalView.setVisibility(View.VISIBLE);
        this.remainingView.setVisibility(View.VISIBLE);
        if (splitChargeInfoData.getOrderPaymentType() == OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC) {
            this.csbView.setVisibility(View.VISIBLE);
            this.csbImage.setImageBitmap(QrCodeGenerator.bytesToBitmap(splitChargeInfoData.getShopeePayQrCode()));
            OcTextView csbNote = this.csbNoteText;
            // The note uses this payload's getTotalPayable, not getTotalAmount, so it matches the
            // payment row above.
            String csbNoteLabel = String.format(getContext().getString(R.string.oc_label_dual_screen_shopee_pay_note), Arrays.copyOf(new Object[]{splitChargeInfoData.getTotalPayable()}, 1));
            csbNote.setText(csbNoteLabel);
            return;
        }
        this.csbView.setVisibility(View.GONE);
    }
}
