/*
 * Builds the split-amount page on top of its base fragment. It inflates the page layout, binds the
 * views after onViewCreated, attaches the proceed, reset and use-remaining click handlers, and
 * then calls setupPriceInput. Binding goes through the fragment's own view-change notifier, which
 * is made current during onCreate so that this fragment registers on it. View references are
 * dropped in onDestroyView and bound again the next time the view is created.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitamount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SplitAmountFragment
        extends SplitAmountBaseFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> instanceCache = new HashMap<>();

    private void injectBundle(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only during registration and super.onCreate; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the base class returns no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ocha_view_split_amount, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super means the view is already in place when onViewChanged looks up the
        // ids.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView, so lookups in those
        // windows return null.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        remainingAmountText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_remaining_amount));
        priceInput = ((OcPriceEditText) hasViews.internalFindViewById(R.id.oc_price_split_amount));
        historySection = ((OcSectionView) hasViews.internalFindViewById(R.id.oc_section_history));
        splitListLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.oc_list_split_amount));
        resetButton = ((OcTextView) hasViews.internalFindViewById(R.id.oc_btn_reset));
        proceedButton = ((OcTextView) hasViews.internalFindViewById(R.id.oc_btn_proceed_to_checkout));
        View view_btn_use_remaining = hasViews.internalFindViewById(R.id.oc_btn_use_remaining);
        // Each click handler is attached only when its view exists in the layout.
        if (proceedButton != null) {
            proceedButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SplitAmountFragment.this.onProceedClicked();
                }

            });
        }
        if (resetButton != null) {
            resetButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SplitAmountFragment.this.onResetClicked();
                }

            });
        }
        if (view_btn_use_remaining != null) {
            view_btn_use_remaining.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SplitAmountFragment.this.onUseRemainingClicked();
                }

            });
        }
        // Runs last because it needs priceInput and proceedButton to be bound.
        setupPriceInput();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references keeps the fragment from holding on to the destroyed view tree.
        rootView = null;
        remainingAmountText = null;
        priceInput = null;
        historySection = null;
        splitListLayout = null;
        resetButton = null;
        proceedButton = null;
    }

}
