/*
 * Subclasses the charge result screen to supply its layout and connect its views once they exist.
 * During onCreate it registers itself with its own change notifier, which is swapped in only for
 * that call. When the view is created, that notifier calls back into onViewChanged, which hooks
 * the tips button to restoreTips and then calls bindListeners. The root view is held in
 * contentView_ from onCreateView until onDestroyView, and view lookups go through it.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Wires the layout and view callbacks around ChargeResultFragment.
 */
public final class ChargeDetailFragmentWrapper
    extends ChargeResultFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private View contentView_;
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectorComponents_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so the registration made in
        // init_ lands only on this instance's notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so lookups give null rather
        // than failing.
        if (this.contentView_ == null) {
            return null;
        }
        return this.contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's view is used if it supplies one; otherwise the charge result layout is
        // inflated without attaching, since the fragment host attaches it.
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.ocha_view_charge_result, container, false);
        }
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the parent has finished its own onViewCreated.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        View view_oc_btn_all_charge_for_tips = hasViews.internalFindViewById(R.id.oc_btn_all_charge_for_tips);
        if (view_oc_btn_all_charge_for_tips != null) {
            view_oc_btn_all_charge_for_tips.setOnClickListener(new View.OnClickListener() {
                                                                   @Override
                                                                   public void onClick(View view) {
                                                                       restoreTips();
                                                                   }
                                                               }
            );
        }
        bindListeners();
    }

}
