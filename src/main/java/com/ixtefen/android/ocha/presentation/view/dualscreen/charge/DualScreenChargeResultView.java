/*
 * Shows the result of a charge on the dual screen. It can show a tax-invoice block with the
 * customer's name, tax id and address, then a total-paid line naming the payment type with the
 * collected amount, and a change row. The constructor inflates the layout, keeps its widgets and
 * sets up the address field before any bind. bindChargeResult picks the split or non-split
 * payload. Both binders set the visibility of the invoice block and the change rows on every call,
 * so a reused view matches the latest data.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.charge;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenBillData;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenChargeInfoData;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.SplitChargeInfoData;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ochapos.vn.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DualScreenChargeResultView extends LinearLayout {
    public static final Companion Companion = new Companion(null);
    public Map<Integer, View> viewCache;
    private OcTitleEditRowView customerAddressRow;
    private OcTitleEditRowView customerNameRow;
    private OcTitleEditRowView customerTaxIdRow;
    private View changeDivider;
    private OcPriceTextView changeAmountText;
    private View changeView;
    private View issueTaxInvoiceView;
    private TextView totalPaidLabel;
    private OcPriceTextView totalPaidAmountText;

    public DualScreenChargeResultView(Context context) {
        this(context, null);
    }

    public DualScreenChargeResultView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DualScreenChargeResultView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.viewCache = new LinkedHashMap();
        View view = inflate(context, R.layout.oc_view_dual_screen_charge_result, this);
        View issueTaxInvoice = view.findViewById(R.id.oc_view_issue_tax_invoice);
        this.issueTaxInvoiceView = issueTaxInvoice;
        View customerName = view.findViewById(R.id.oc_dual_screen_customer_name);
        this.customerNameRow = (OcTitleEditRowView) customerName;
        View customerTaxId = view.findViewById(R.id.oc_dual_screen_customer_tax_id);
        this.customerTaxIdRow = (OcTitleEditRowView) customerTaxId;
        View customerAddress = view.findViewById(R.id.oc_dual_screen_customer_address);
        this.customerAddressRow = (OcTitleEditRowView) customerAddress;
        View totalPaid = view.findViewById(R.id.oc_text_total_paid);
        this.totalPaidLabel = (TextView) totalPaid;
        View totalPaidAmount = view.findViewById(R.id.oc_text_total_paid_amount);
        this.totalPaidAmountText = (OcPriceTextView) totalPaidAmount;
        View divider = view.findViewById(R.id.oc_change_divider);
        this.changeDivider = divider;
        View changeAmount = view.findViewById(R.id.oc_text_change_amount);
        this.changeAmountText = (OcPriceTextView) changeAmount;
        View change = view.findViewById(R.id.oc_view_change);
        this.changeView = change;
        // This must run after customerAddressRow is assigned above; called earlier, the field is
        // still null.
        configureAddressField();
    }

    // Lets the address wrap onto two lines, ellipsized at the end.
    private final void configureAddressField() {
        OcEditText contentView = this.customerAddressRow.getContentView();
        contentView.setSingleLine(false);
        // setMaxLines comes after setSingleLine(false) because leaving single-line mode resets
        // TextView's line limit, which would undo the two-line cap.
        contentView.setMaxLines(2);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public final void bindChargeResult(DualScreenBillData dualScreenChargeInfoData) {
        // The split flag chooses which payload is read, as in the charge info view.
        if (dualScreenChargeInfoData.isSplitAmount()) {
            bindSplitPaymentResult(dualScreenChargeInfoData.getSplitChargeInfoData());
        } else {
            bindPaymentResult(dualScreenChargeInfoData.getChargeInfoData());
        }
    }

    private final void bindPaymentResult(DualScreenChargeInfoData dualScreenChargeInfoData) {
        // When invoicing is off, the customer rows keep any content from an earlier bind and are
        // only hidden.
        if (dualScreenChargeInfoData.isInvoiceEnabled()) {
            this.customerNameRow.setContent(dualScreenChargeInfoData.getCustomerTaxName());
            this.customerTaxIdRow.setContent(dualScreenChargeInfoData.getCustomerTaxId());
            this.customerAddressRow.setContent(dualScreenChargeInfoData.getCustomerTaxAddress());
            this.issueTaxInvoiceView.setVisibility(View.VISIBLE);
        } else {
            this.issueTaxInvoiceView.setVisibility(View.GONE);
        }
        TextView totalPaid = this.totalPaidLabel;
        // The label is built like the payment-method line in the charge info view: a template with
        // the payment type's display name as the one argument.
        String totalPaidText = String.format(getContext().getString(R.string.oc_label_dual_screen_total_paid), Arrays.copyOf(new Object[]{MessageHelper.getPaymentTypeLabel(getContext(), dualScreenChargeInfoData.getOrderPaymentType())}, 1));
        totalPaid.setText(totalPaidText);
        // The amount shown comes from getMoneyCollected rather than from a payable figure.
        this.totalPaidAmountText.setPrice(dualScreenChargeInfoData.getMoneyCollected());
        // Change is only shown for cash payments
        if (dualScreenChargeInfoData.getOrderPaymentType() == OrderPaymentType.PAY_CASH) {
            this.changeDivider.setVisibility(View.VISIBLE);
            this.changeView.setVisibility(View.VISIBLE);
            this.changeAmountText.setPrice(dualScreenChargeInfoData.getMoneyChange());
            // Returning here skips the hide below, so the divider and the change row stay visible.
            return;
        }
        // For any payment type other than cash, the divider and the change row are hidden together
        // so no stray divider is left.
        this.changeDivider.setVisibility(View.GONE);
        this.changeView.setVisibility(View.GONE);
    }

    /**
     * Reads the same getters as bindPaymentResult from a SplitChargeInfoData. Unlike the charge
     * info view, it keeps the same total-paid label for split payments.
     */
    private final void bindSplitPaymentResult(SplitChargeInfoData splitChargeInfoData) {
        if (splitChargeInfoData.isInvoiceEnabled()) {
            this.customerNameRow.setContent(splitChargeInfoData.getCustomerTaxName());
            this.customerTaxIdRow.setContent(splitChargeInfoData.getCustomerTaxId());
            this.customerAddressRow.setContent(splitChargeInfoData.getCustomerTaxAddress());
            this.issueTaxInvoiceView.setVisibility(View.VISIBLE);
        } else {
            this.issueTaxInvoiceView.setVisibility(View.GONE);
        }
        TextView totalPaid = this.totalPaidLabel;
        String totalPaidText = String.format(getContext().getString(R.string.oc_label_dual_screen_total_paid), Arrays.copyOf(new Object[]{MessageHelper.getPaymentTypeLabel(getContext(), splitChargeInfoData.getOrderPaymentType())}, 1));
        totalPaid.setText(totalPaidText);
        this.totalPaidAmountText.setPrice(splitChargeInfoData.getMoneyCollected());
        if (splitChargeInfoData.getOrderPaymentType() == OrderPaymentType.PAY_CASH) {
            this.changeDivider.setVisibility(View.VISIBLE);
            this.changeView.setVisibility(View.VISIBLE);
            this.changeAmountText.setPrice(splitChargeInfoData.getMoneyChange());
            return;
        }
        this.changeDivider.setVisibility(View.GONE);
        this.changeView.setVisibility(View.GONE);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
