/*
 * Provides the reference-number page as a padded RelativeLayout with one title-and-edit row.
 * submitRefNumber reads the row's text, strips line breaks and passes the result to the
 * ChargeViewListener's showPaymentResult. Child views are found through an id cache kept for the
 * life of the view.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay;

import com.ochapos.vn.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ui.dimen.DimenConstants;

import java.util.LinkedHashMap;
import java.util.Map;

public class AirpayReferenceView extends RelativeLayout {

    private ChargeViewListener chargeViewListener;
    // Views looked up by id, cached after the first lookup.
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public AirpayReferenceView(Context context) {
        this(context, null);
    }

    public AirpayReferenceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirpayReferenceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Applies 16 dp of padding on every side, built from the dp1 unit.
        setPadding(DimenConstants.dp1 * 16, DimenConstants.dp1 * 16, DimenConstants.dp1 * 16, DimenConstants.dp1 * 16);
    }

    /**
     * Caps the entry at 15 characters and sets its input type and IME options; the row must
     * already be a child, or the lookup fails.
     */
    public void configureInput() {
        ((OcTitleEditRowView) findCachedViewById(R.id.oc_charge_reference_number)).setMaxInputLength(15);
        ((OcTitleEditRowView) findCachedViewById(R.id.oc_charge_reference_number)).setInputType(2);
        ((OcTitleEditRowView) findCachedViewById(R.id.oc_charge_reference_number)).setImeOptions(6);
    }

    public void submitRefNumber() {
        // With no listener set, the entered number is silently ignored.
        if (chargeViewListener != null) {
            chargeViewListener.showPaymentResult(getRefNumber());
        }
    }

    private String getRefNumber() {
        // Removes every "\n" and "\r", so "12345\r\n" becomes "12345".
        return ((OcTitleEditRowView) findCachedViewById(R.id.oc_charge_reference_number)).getContent()
                .replace("\n", "").replace("\r", "");
    }

    public void setChargeViewListener(ChargeViewListener chargeViewListener) {
        this.chargeViewListener = chargeViewListener;
    }

    /**
     * Caches only non-null results, and the cache is never cleared; lookups cover this view's own
     * children only.
     */
    public View findCachedViewById(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            if (view != null) {
                viewCache.put(viewId, view);
            }
        }
        return view;
    }

}
