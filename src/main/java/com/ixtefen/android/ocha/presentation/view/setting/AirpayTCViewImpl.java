/*
 * Builds the Airpay terms container in code. create constructs the view and runs onFinishInflate,
 * which inflates ocha_view_airpay_tc into it once and then notifies the listener registered in
 * init. That notification reaches onViewChanged, which calls updateView so the info or pending
 * screen is added right after inflation.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AirpayTCViewImpl extends AirpayTCView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public AirpayTCViewImpl(Context context) {
        super(context);
        init();
    }

    public static AirpayTCView create(Context context) {
        AirpayTCViewImpl instance = new AirpayTCViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call, from create or from the framework, from inflating the
        // layout again and re-running updateView.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.ocha_view_airpay_tc, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Temporarily makes this instance's notifier current so registration binds this view to
        // it, then restores the previous notifier for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        updateView();
    }
}
