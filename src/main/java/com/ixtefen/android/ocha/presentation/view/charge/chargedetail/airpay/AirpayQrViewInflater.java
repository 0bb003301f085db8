/*
 * Builds an AirpayQrView in code and wires its buttons once its views exist, using the
 * androidannotations HasViews and OnViewChangedListener pattern. The constructor registers this
 * view as a listener on its own notifier. create then calls onFinishInflate, which inflates the
 * layout once and fires the notifier. That runs onViewChanged, which attaches the click handlers
 * and finally calls initPaymentAndDevice.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AirpayQrViewInflater extends AirpayQrView implements HasViews, OnViewChangedListener {

    /**
     * Makes repeated onFinishInflate calls inflate and notify only the first time.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public AirpayQrViewInflater(Context context) {
        super(context);
        init_();
    }

    public static AirpayQrView create(Context context) {
        AirpayQrViewInflater rebuild = new AirpayQrViewInflater(context);
        rebuild.onFinishInflate();
        return rebuild;
    }

    @Override
    public void onFinishInflate() {
        if (!this.initialized) {
            this.initialized = true;
            inflate(getContext(), R.layout.ocha_view_charge_airpay_bsc, this);
            annotationHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes annotationHelper the current notifier just long enough for the registration to land on
     * it, then restores the previous one.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        View btnRequestPayment = finder.internalFindViewById(R.id.oc_btn);
        View btnCancel = finder.internalFindViewById(R.id.oc_btn_cancel);
        View btnRefresh = finder.internalFindViewById(R.id.oc_btn_refresh);

        if (btnRequestPayment != null) {
            btnRequestPayment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AirpayQrViewInflater.this.onPrimaryClick();
                }
            });
        }

        if (btnCancel != null) {
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AirpayQrViewInflater.this.onCancelClick();
                }
            });
        }

        if (btnRefresh != null) {
            btnRefresh.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AirpayQrViewInflater.this.onRefreshClick();
                }
            });
        }

        initPaymentAndDevice();
    }
}
