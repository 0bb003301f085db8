/*
 * Adds layout inflation and click wiring to the Airpay charge fragment through an
 * AndroidAnnotations view-change notifier. onCreate registers this fragment with its own notifier.
 * onCreateView supplies the Airpay layout when the superclass returns no view. onViewCreated fires
 * the notifier, which runs onViewChanged to attach the tab listeners and set up the pager.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AirpayChargeFragmentInjected extends AirpayChargeFragment implements HasViews, OnViewChangedListener {
  private View rootView;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> injectors_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier only while registering, then restores the previous one, so
    // the registration lands on onViewChangedNotifier_ alone.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    injectAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before the view is created or after it is destroyed.
    return (rootView == null) ? null : (T) rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Inflates without attaching, because the fragment's container attaches the returned view
      // itself.
      rootView = inflater.inflate(R.layout.ocha_view_charge_by_airpay, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
  }

  private void injectAnnotations(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Notifies only after super so that rootView is set when onViewChanged looks up the tabs.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_oc_csb_static_tab = hasViews.internalFindViewById(R.id.oc_csb_static_tab);
    View view_oc_csb_dynamic_tab = hasViews.internalFindViewById(R.id.oc_csb_dynamic_tab);
    View view_oc_bsc_tab = hasViews.internalFindViewById(R.id.oc_bsc_tab);

    // Each tab gets a click listener only if the layout contains it.
    if (view_oc_csb_static_tab != null) {
      view_oc_csb_static_tab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          showStaticTab();
        }
      });
    }

    if (view_oc_csb_dynamic_tab != null) {
      view_oc_csb_dynamic_tab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          showDynamicTab();
        }
      });
    }

    if (view_oc_bsc_tab != null) {
      view_oc_bsc_tab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          showBscTab();
        }
      });
    }
    // Runs last, once the tabs are wired and the pager exists in the view.
    setupViewPager();
  }
}
