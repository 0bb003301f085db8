/*
 * Drives the split-amount page: it shows the amount still owed, takes the next portion in a price
 * field and lists the portions already paid. The host pushes the remainder and list through
 * setRemainingAndSplits, which may happen before the views exist; the values are kept and applied
 * once setupPriceInput runs. Proceed reports the entered amount to the callback, reset asks the
 * callback to discard, and use-remaining fills in the whole remainder.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitamount;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.PaymentTypeFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.presentation.view.base.BaseFragment;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.List;

public class SplitAmountBaseFragment extends BaseFragment {

    public OcTextView remainingAmountText;
    public OcPriceEditText priceInput;
    public OcSectionView historySection;
    public LinearLayout splitListLayout;
    public OcTextView resetButton;
    public OcTextView proceedButton;

    /**
     * The same list object the host appends to; this class only reads it.
     */
    private List<FirstSecondPair<Integer, BigDecimal>> splitPayments;
    private BigDecimal remainingAmount = BigDecimal.ZERO;

    private SplitAmountCallback callback;

    /**
     * The view fields must be bound before this is called.
     */
    void setupPriceInput() {
        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A zero amount disables proceed, and an amount above the remainder is cut back to
                // it: typing 75,000 with 60,000 left sets 60,000.
                if (priceInput.getPrice().compareTo(BigDecimal.ZERO) == 0) {
                    proceedButton.setEnabled(false);
                } else {
                    proceedButton.setEnabled(true);
                    if (priceInput.getPrice().compareTo(remainingAmount) > 0) {
                        priceInput.setPrice(remainingAmount);
                    }
                }
            }
        });
        // Applies any remainder and list that were stored before the views existed.
        setRemainingAndSplits(this.remainingAmount, splitPayments);
    }

    public void setRemainingAndSplits(BigDecimal remaining,
                                      List<FirstSecondPair<Integer, BigDecimal>> paidSplits) {
        this.remainingAmount = remaining;
        this.splitPayments = paidSplits;
        // The values are stored before this check, so a fragment that is not yet added still picks
        // them up later.
        if (!this.isAdded()) {
            return;
        }
        priceInput.setText("");
        remainingAmountText.setText(CurrencyFormatter.formatGroupedAmount(remaining));
        // A null or empty list disables reset and hides the history.
        if (paidSplits == null || paidSplits.isEmpty()) {
            resetButton.setEnabled(false);
            historySection.setVisibility(View.GONE);
            splitListLayout.setVisibility(View.GONE);
            return;
        }
        resetButton.setEnabled(true);
        historySection.setVisibility(View.VISIBLE);
        splitListLayout.setVisibility(View.VISIBLE);
        // Rows are rebuilt from the whole list each time, so the old ones are removed first to
        // avoid duplicates.
        splitListLayout.removeAllViews();
        for (FirstSecondPair<Integer, BigDecimal> splitItem : paidSplits) {
            OcTitleContentRowView splitItemView = new OcTitleContentRowView(getActivity());
            splitItemView.setTitle(PaymentTypeFormatter.getPaymentTypeLabel(getActivity(),
                    CommonUtils.isDisabledFlag(), splitItem.first));
            splitItemView.setContent(CurrencyFormatter.formatGroupedAmount(splitItem.second));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getActivity().getResources().getDimensionPixelOffset(R.dimen.oc_simple_input_field_height));
            splitListLayout.addView(splitItemView, lp);
        }
    }

    public void setCallback(SplitAmountCallback callback) {
        this.callback = callback;
    }

    void onProceedClicked() {
        if (callback != null) {
            // Submitting is flagged before the amount is confirmed. With no callback, the click
            // does nothing.
            callback.setSubmitting(true);
            callback.onSplitAmountConfirmed(priceInput.getPrice());
        }
    }

    void onResetClicked() {
        if (callback != null) {
            // Passing false makes the host finish without setting a result.
            callback.confirmDiscardChanges(false);
        }
    }

    void onUseRemainingClicked() {
        priceInput.setPrice(remainingAmount);
    }

}
