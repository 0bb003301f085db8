/*
 * Builds an AirpayDynamicQrView whose content comes from a layout resource, then wires the print
 * button and resets the payment type once the child views exist. createInflated inflates at once,
 * and a per-instance notifier tells this view when inflation is done so onViewChanged can bind the
 * layout.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedAirpayDynamicQrView
    extends AirpayDynamicQrView
    implements HasViews, OnViewChangedListener {

    /**
     * Keeps onFinishInflate from inflating the layout a second time.
     */
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public InflatedAirpayDynamicQrView(Context context_) {
        super(context_);
        init();
    }

    public static AirpayDynamicQrView createInflated(Context context_) {
        InflatedAirpayDynamicQrView view = new InflatedAirpayDynamicQrView(context_);
        // The view is built in code rather than from XML, so the inflation step is triggered by
        // hand.
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!(alreadyInflated)) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.ocha_view_charge_airpay_csb_dynamic, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Registration goes to whichever notifier is current, so ours is swapped in briefly and
        // the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews view_) {
        View viewBtnPrintQrOnBill = view_.internalFindViewById(R.id.oc_btn_print_qr_on_bill);
        if (viewBtnPrintQrOnBill!= null) {
            viewBtnPrintQrOnBill.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    InflatedAirpayDynamicQrView.this.onPrintQrClicked();
                }

            });
        }
        // Runs after the button is bound, so the payment type is the dynamic one whenever the
        // views are ready.
        resetPaymentType();
    }

}
