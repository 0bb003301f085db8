/*
 * Supplies the layout for other payment methods to ChargeDetailFormFragment and wires its views
 * once they exist. onCreate registers the fragment with its own OnViewChangedNotifier.
 * onViewCreated fires it, and onViewChanged binds the confirm button to confirmPayment and calls
 * setupViews. rootView is kept from onCreateView until onDestroyView and is what
 * internalFindViewById searches.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class ChargeOthersFragment
        extends ChargeDetailFormFragment
        implements HasViews, OnViewChangedListener {


    private View rootView;

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedBeans = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only around initInjections and super.onCreate, then the previous
        // one is restored, so registration reaches this fragment's notifier only.
        OnViewChangedNotifier previousAndroidAnnotationsOrigin = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousAndroidAnnotationsOrigin);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence; this layout is inflated only when it
        // returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ocha_view_charge_others, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The superclass also empties its view cache here, so both lookup paths drop the old
        // hierarchy together.
        super.onDestroyView();
        rootView = null;
    }

    private void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View confirmButton = hasViews.internalFindViewById(R.id.oc_btn_confirm_payment);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    confirmPayment();
                }
            });
        }

        // setupViews runs only here, after the view exists, which its unchecked view lookups need.
        setupViews();
    }

}
