/*
 * Inflates the rental layout into a RentalStatusView, then wires the extend plan and buy device
 * buttons to inherited handlers and calls initViews. build constructs the view and calls
 * onFinishInflate itself, and the inflated flag makes inflation and binding run only once.
 * handleDeepLink swaps in the private notifier just long enough to register this view as its
 * listener, so notifyViewChanged after inflation reaches onViewChanged.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RentalLayoutInflater
        extends RentalStatusView
        implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

  public RentalLayoutInflater(Context context) {
    super(context);
    // Registration must come before onFinishInflate, or notifyViewChanged would have no listener
    // to call.
    handleDeepLink();
  }

  public static RentalStatusView build(Context pContext) {
    RentalLayoutInflater builder = new RentalLayoutInflater(pContext);
    builder.onFinishInflate();
    return builder;
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.ocha_view_rental, this);
      holder.notifyViewChanged(this);
    }

    super.onFinishInflate();
  }

  private void handleDeepLink() {
    OnViewChangedNotifier previousHolder = OnViewChangedNotifier.replaceNotifier(holder);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousHolder);
  }

  @Override
  public <T extends View> T internalFindViewById(int viewId) {
    return (T) findViewById(viewId);
  }

  @Override
  public void onViewChanged(HasViews source) {

    View extendPlanButton = source.internalFindViewById(R.id.oc_extend_plan);
    View buyDeviceButton = source.internalFindViewById(R.id.oc_buy_device);

    // A button missing from the layout gets no listener; the other button and initViews still run.
    if (extendPlanButton != null) {
      extendPlanButton.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
          RentalLayoutInflater.this.oc_button_access_extend_plan();
        }
      });
    }

    if (buyDeviceButton != null) {
      buyDeviceButton.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
          RentalLayoutInflater.this.oc_button_access_buy_device();
        }
      });
    }

    // Runs after the listeners are attached, once per inflation.
    initViews();
  }
}
