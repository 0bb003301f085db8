/*
 * Supplies the cash-payment layout for ChargeBaseFragment and wires its views once they exist.
 * onCreate registers the fragment with its own OnViewChangedNotifier. onViewCreated fires that
 * notifier, which calls onViewChanged to bind the confirm button to confirmPayment and to call
 * setupKeyboard. rootView is kept from onCreateView until onDestroyView, and internalFindViewById
 * searches it, so view lookups return null outside that span.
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

public final class ChargeByCashFragment
        extends ChargeBaseFragment
        implements HasViews, OnViewChangedListener {


    private View rootView;

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedBeans = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is made current only around initInjections and super.onCreate, then the
        // previous one is restored, so the static registration lands on this fragment's notifier
        // alone.
        OnViewChangedNotifier previousAndroidAnnotationsOrigin = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousAndroidAnnotationsOrigin);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when called before onCreateView or after onDestroyView.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout from the superclass takes precedence; the cash layout is inflated only when
        // that returns null, with attachToRoot false because the fragment manager attaches it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ocha_view_charge_by_cash, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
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
        // The button may be absent from the layout; then no click listener is set, but
        // setupKeyboard still runs.
        View confirmButton = hasViews.internalFindViewById(R.id.oc_btn_confirm_payment);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    confirmPayment();
                }
            });
        }

        setupKeyboard();
    }

}
