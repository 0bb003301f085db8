/*
 * Builds the Airpay terms-request view in code. create constructs the view and then runs
 * onFinishInflate, which inflates ocha_view_airpay_tc_request into it and notifies the listeners
 * registered in init. That notification reaches onViewChanged, which calls bindContent after the
 * layout's children exist.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AirpayTCRequestViewImpl extends EWalletTermsView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public AirpayTCRequestViewImpl(Context context) {
        super(context);
        init();
    }

    public static EWalletTermsView create(Context context) {
        AirpayTCRequestViewImpl instance = new AirpayTCRequestViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation and notification happen once, even when both create and the
        // framework call onFinishInflate.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.ocha_view_airpay_tc_request, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swaps in this instance's notifier so the static register call attaches this view to it,
        // then puts the previous notifier back so other views keep theirs.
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
        bindContent();
    }
}
