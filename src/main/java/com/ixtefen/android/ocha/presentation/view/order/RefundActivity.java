package com.ixtefen.android.ocha.presentation.view.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.commonui.widget.OcSelectionEditText;
import com.ixtefen.android.ocha.commonui.widget.OcSelectionTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderRefundType;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.order.summary.RefundInfo;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.math.BigDecimal;

/**
 * Refund of one payment: the reason (returned goods, accidental charge, cancelled order or a text
 * of one's own), the amount (at most what is left of the payment) and, where the payment allows it,
 * whether the money goes back in cash or to the way it was paid. The refund goes back to the
 * caller in REFUND_DATA, with the payment's sequence in PAYMENT_SEQUENCE.
 */
public class RefundActivity extends KeyboardDismissActivity {

    public static final String EXTRA_REFUND_DATA = "REFUND_DATA";
    public static final String EXTRA_PAYMENT_SEQUENCE = "PAYMENT_SEQUENCE";

    OcActionBar actionBar;
    View reasonSection;
    View reasonContainer;
    OcSelectionTextView returnGoodsReason;
    OcSelectionTextView accidentalChargeReason;
    OcSelectionTextView cancelledOrderReason;
    OcSelectionEditText otherReasonEdit;
    View amountSection;
    View amountContainer;
    OcPriceEditText refundPriceEdit;
    View refundPaymentSection;
    LinearLayout refundPaymentContainer;
    OcTextView refundButton;
    OcTextView selectRefundMethodButton;
    OcTextView refundHint;

    RefundInfo refundInfo;
    /**
     * Set when the screen is opened from the payment list, which then hands the result on.
     */
    boolean isSecondary;

    private OrderRefundType selectedReason = OrderRefundType.REFUND_NA;
    /**
     * Whether the money goes back in cash instead of the way the payment was made.
     */
    private boolean refundInCash;

    void setupViews() {
        if (refundInfo == null) {
            finish();
            return;
        }
        actionBar.setTitle(R.string.oc_title_issue_refund);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
            }

            @Override
            public void onBackClick() {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        returnGoodsReason.setText(R.string.oc_label_returned_goods);
        accidentalChargeReason.setText(R.string.oc_label_accidental_charge);
        cancelledOrderReason.setText(R.string.oc_label_canceled_order);
        otherReasonEdit.setHint(R.string.oc_label_other);

        refundPriceEdit.setPrice(refundInfo.refundableValue);
        refundHint.setText(getString(R.string.oc_label_refundable_amount,
                CurrencyFormatter.formatGroupedAmount(refundInfo.refundableValue)));
        // A split-amount payment is refunded whole, so its amount cannot be changed.
        refundPriceEdit.setEnabled(!refundInfo.isSplitAmount);

        refundInCash = false;
        refundPaymentSection.setVisibility(View.GONE);
        selectRefundMethodButton.setText(R.string.oc_label_refund_to_cash);
        selectRefundMethodButton.setVisibility(refundInfo.isAllowSelectingRefundType ? View.VISIBLE : View.GONE);
        refundButton.setText(R.string.oc_button_refund);
        updateReasons();
    }

    void onReasonClicked(View view) {
        if (view == returnGoodsReason) {
            selectedReason = OrderRefundType.REFUND_RETURNED_GOODS;
        } else if (view == accidentalChargeReason) {
            selectedReason = OrderRefundType.REFUND_ACCIDENTAL_CHARGE;
        } else if (view == cancelledOrderReason) {
            selectedReason = OrderRefundType.REFUND_CANCELED_ORDER;
        } else if (view == otherReasonEdit) {
            selectedReason = OrderRefundType.REFUND_OTHER;
        }
        updateReasons();
    }

    private void updateReasons() {
        returnGoodsReason.setSelected(selectedReason == OrderRefundType.REFUND_RETURNED_GOODS);
        accidentalChargeReason.setSelected(selectedReason == OrderRefundType.REFUND_ACCIDENTAL_CHARGE);
        cancelledOrderReason.setSelected(selectedReason == OrderRefundType.REFUND_CANCELED_ORDER);
        otherReasonEdit.setSelected(selectedReason == OrderRefundType.REFUND_OTHER);
    }

    void onSelectRefundMethodClicked() {
        refundInCash = !refundInCash;
        selectRefundMethodButton.setSelected(refundInCash);
    }

    /**
     * Refuses a refund without a reason (or with "other" and no text) and an amount that is zero,
     * empty or above what is left of the payment.
     */
    void onRefundClicked() {
        String reason = reasonText();
        if (selectedReason == OrderRefundType.REFUND_NA || TextUtils.isEmpty(reason)) {
            MessageHelper.showDialog(this, R.string.oc_error_refund_reason_required);
            return;
        }
        BigDecimal amount = refundPriceEdit.getPrice();
        if (amount == null || amount.compareTo(BigDecimal.ZERO) <= 0
                || amount.compareTo(refundInfo.refundableValue) > 0) {
            MessageHelper.showDialog(this, getString(R.string.oc_error_refund_amount_invalid,
                    CurrencyFormatter.formatGroupedAmount(refundInfo.refundableValue)));
            return;
        }
        refundInfo.refundType = selectedReason.id;
        refundInfo.reason = reason;
        refundInfo.refundValue = amount;
        // Cash, when chosen, replaces the way the payment was made.
        refundInfo.refundPaymentType = refundInCash ? OrderPaymentType.PAY_CASH.id : refundInfo.paymentType;

        Intent data = new Intent();
        data.putExtra(EXTRA_REFUND_DATA, refundInfo);
        data.putExtra(EXTRA_PAYMENT_SEQUENCE, Integer.valueOf(refundInfo.sequence));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private String reasonText() {
        switch (selectedReason) {
            case REFUND_RETURNED_GOODS:
                return getString(R.string.oc_label_returned_goods);
            case REFUND_ACCIDENTAL_CHARGE:
                return getString(R.string.oc_label_accidental_charge);
            case REFUND_CANCELED_ORDER:
                return getString(R.string.oc_label_canceled_order);
            case REFUND_OTHER:
                return otherReasonEdit.getText() == null ? "" : otherReasonEdit.getText().toString().trim();
            default:
                return "";
        }
    }
}
