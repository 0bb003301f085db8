/*
 * Builds the bill ad view with androidannotations wiring. The constructor registers the view with
 * its own OnViewChangedNotifier, and build then calls onFinishInflate, which inflates the bill ad
 * layout once and notifies the view. onViewChanged binds billAdImageView from that layout before
 * calling initialize, so the presenter starts only after the image view exists.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DualScreenBillImageView_ extends DualScreenBillImageView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public DualScreenBillImageView_(Context context) {
        super(context);
        init();
    }

    public static DualScreenBillImageView build(Context context) {
        DualScreenBillImageView_ instance = new DualScreenBillImageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Prevents a second inflation and notification if onFinishInflate runs again, for example
        // from the framework after build has already called it.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.oc_view_dual_screen_bill_ad, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    // Registers this view as listener, then restores the previously active notifier
    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Registration happens in the constructor, before build inflates, so notifyViewChanged on
        // this notifier finds this view as a listener.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        billAdImageView = (OcBillAdImageView) hasViews.internalFindViewById(R.id.oc_iv_dual_screen_ad);
        initialize();
    }
}
