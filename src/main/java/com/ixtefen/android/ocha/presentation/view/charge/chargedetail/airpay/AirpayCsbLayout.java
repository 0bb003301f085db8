/*
 * Inflates a fixed layout into this view once, then wires its controls. build creates the view in
 * code and calls onFinishInflate by hand. That first call inflates the layout into this view and
 * notifies the listener that init registered. onViewChanged then binds the confirm button to
 * submitRefNumber and runs configureInput.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AirpayCsbLayout extends AirpayReferenceView implements HasViews, OnViewChangedListener {
    /**
     * Keeps a second onFinishInflate call, such as one after build, from inflating the layout
     * again.
     */
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public AirpayCsbLayout(Context context) {
        super(context);
        init();
    }

    public static AirpayReferenceView build(Context context) {
        AirpayCsbLayout airpayCsbLayout = new AirpayCsbLayout(context);
        airpayCsbLayout.onFinishInflate();
        return airpayCsbLayout;
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            inflate(getContext(), R.layout.ocha_view_charge_airpay_csb_static, this);
            this.onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // The notifier is swapped in only while registering, so this view's listener lands on its
        // own notifier and the previous notifier is put back for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null when the inflated layout has no such id; then only configureInput runs.
        View confirmButton = hasViews.internalFindViewById(R.id.oc_btn_confirm_payment);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AirpayCsbLayout.this.submitRefNumber();
                }
            });
        }
        configureInput();
    }
}
