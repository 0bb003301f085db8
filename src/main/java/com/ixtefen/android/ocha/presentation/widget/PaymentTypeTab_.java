package com.ixtefen.android.ocha.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass of PaymentTypeTab: inflates the tab's layout, binds its icon and title
 * and sets up the click listener. Tabs made in code come from build; the layout's own tabs are
 * bound when inflation finishes.
 */
public final class PaymentTypeTab_ extends PaymentTypeTab implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public PaymentTypeTab_(Context context) {
        super(context);
        init();
    }

    public PaymentTypeTab_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaymentTypeTab_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static PaymentTypeTab build(Context context) {
        PaymentTypeTab_ instance = new PaymentTypeTab_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.oc_view_payment_type_tab, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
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
        iconImageView = hasViews.internalFindViewById(R.id.oc_image_payment_type_icon);
        titleTextView = hasViews.internalFindViewById(R.id.oc_text_payment_type_title);
        setupClickListener();
    }
}
