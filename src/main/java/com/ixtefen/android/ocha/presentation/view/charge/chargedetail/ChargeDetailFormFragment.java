/*
 * Shows the amount due for a non-cash charge, collects a reference number and hands it to a
 * ChargeDetailListener when payment is confirmed. Views are looked up through findCachedView,
 * which keeps findViewById hits in viewCache until onDestroyView clears it. totalAmount holds the
 * latest amount from onAmountChanged even while the fragment is not added, and setupViews replays
 * it once the views exist. Subclasses supply the layout and call setupViews and confirmPayment.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.ShopeePayUtilsKt;
import com.ixtefen.android.ocha.commonui.widget.OcClickSpannableBuilder;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.presentation.view.base.BaseFragment;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class ChargeDetailFormFragment extends BaseFragment implements ChargeAmountListener {

    /**
     * Starts at zero so setupViews has an amount to show even if onAmountChanged was never called.
     */
    public ChargeDetailFormFragment() {
        this.totalAmount = BigDecimal.ZERO;
    }

    /**
     * Must run after the view exists, since each findCachedView result here is cast and used
     * without a null check and a missing view would throw.
     */
    public void setupViews() {
        ((OcTitleEditRowView) this.findCachedView(R.id.oc_charge_reference_number)).setMaxInputLength(4);
        ((OcTitleEditRowView) this.findCachedView(R.id.oc_charge_reference_number)).setInputType(2);
        // The hint format takes two arguments, the payment label for this context and the help
        // link, and the same link text is then made clickable in green bold.
        String hintFormat = this.getString(R.string.oc_label_csb_e_wallet_hint);
        Object[] formatArgs = new Object[2];
        Context context = this.requireContext();
        formatArgs[0] = ShopeePayUtilsKt.getShopeePayLabel(context);
        formatArgs[1] = "https://help.pos.example/portal/category/530?source=103";
        String hint = String.format(hintFormat, Arrays.copyOf(formatArgs, formatArgs.length));
        OcClickSpannableBuilder clickSpannableBuilder = new OcClickSpannableBuilder((CharSequence) hint);
        Context spanContext = this.getContext();
        // Fails fast with NullPointerException if the fragment is not attached to a context.
        Objects.requireNonNull(spanContext);
        clickSpannableBuilder.setClickableSpan("https://help.pos.example/portal/category/530?source=103", false, ContextCompat.getColor(spanContext, R.color.oc_green), Typeface.DEFAULT_BOLD, null);
        ((OcTextView) this.findCachedView(R.id.oc_airpay_csb_hint)).setText((CharSequence) clickSpannableBuilder);
        // Replaying the stored amount fills both amount fields and empties the reference field.
        BigDecimal amount = this.totalAmount;
        this.onAmountChanged(amount);
    }

    // Line breaks are stripped from the entered reference number
    private String getReferenceNumber() {
        // Null content throws NullPointerException; otherwise every line break is removed, so
        // "12\r\n34" becomes "1234".
        String content = ((OcTitleEditRowView) this.findCachedView(R.id.oc_charge_reference_number)).getContent();
        Objects.requireNonNull(content);
        return content.replace("\n", "").replace("\r", "");
    }

    public void confirmPayment() {
        ChargeDetailListener chargeDetailListener = this.listener;
        if(chargeDetailListener != null) {
            // With no listener set, the confirmation is dropped; the form supplies only the
            // reference number and passes the other arguments as they stand.
            ChargeDetailListener.PaymentResultDefaults.showPaymentResultWithDefaults(chargeDetailListener, this.getReferenceNumber(), null, 2, null);
        }
    }

    /**
     * Picks one of two input-type codes with the same IME option, then applies maxInputLength in
     * both cases, replacing the limit of four set in setupViews.
     */
    public void setReferenceInputMode(boolean isNumber, int maxInputLength) {
        if(isNumber == true) {
            ((OcTitleEditRowView) this.findCachedView(R.id.oc_charge_reference_number)).setInputType(2);
            ((OcTitleEditRowView) this.findCachedView(R.id.oc_charge_reference_number)).setImeOptions(6);
        } else {
            ((OcTitleEditRowView) this.findCachedView(R.id.oc_charge_reference_number)).setInputType(524289);
            ((OcTitleEditRowView) this.findCachedView(R.id.oc_charge_reference_number)).setImeOptions(6);
        }

        ((OcTitleEditRowView) this.findCachedView(R.id.oc_charge_reference_number)).setMaxInputLength(maxInputLength);
    }

    public void setCsbHintVisible(boolean isVisible) {
        ((OcTextView) this.findCachedView(R.id.oc_airpay_csb_hint)).setVisibility(isVisible?0:8);
    }

    @Override
    public void onAmountChanged(BigDecimal moneyToPay) {
        // The amount is stored before the isAdded check so it survives while the fragment is
        // detached and setupViews can show it later.
        this.totalAmount = moneyToPay;
        if(this.isAdded()) {
            ((OcPriceEditText) this.findCachedView(R.id.oc_text_received_non_cash)).setText((CharSequence) CurrencyFormatter.formatGroupedAmount(moneyToPay));
            ((OcPriceEditText) this.findCachedView(R.id.oc_text_amount_due)).setText((CharSequence) CurrencyFormatter.formatGroupedAmount(moneyToPay));
            ((OcTitleEditRowView) this.findCachedView(R.id.oc_charge_reference_number)).setContent((CharSequence) "");
        }
    }

    @Override
    public void onAmountCleared() {
        // Clearing restores the last stored amount, not zero, so the fields show the full amount
        // again.
        BigDecimal amount = this.totalAmount;
        this.onAmountChanged(amount);
    }

    public void setListener(ChargeDetailListener listener) {
        this.listener = listener;
    }

    public void clearViewCache() {
        // Cached views belong to the destroyed hierarchy; emptying the cache makes the next lookup
        // search the new root view.
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Maps view id to a found view; only non-null results are stored, so a miss is searched again
     * on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private ChargeDetailListener listener;
    private BigDecimal totalAmount;

    /**
     * Returns the cached view if present, else searches the root view and caches a hit; returns
     * null when there is no root view or no match.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if(view == null) {
            View root = this.getView();
            if(root != null) {
                view = root.findViewById(id);
                if(view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }

        return view;
    }
}
