/*
 * Swaps in its own notifier during onCreate so the listener registration in initInjection lands
 * there, loads originalCommission from "commissionValue" before super.onCreate, and sets the
 * wrong-commission layout last. That setContentView fires onViewChanged, which runs setupViews, so
 * the commission is known by the time the field is prefilled and confirm compares against it. The
 * builder carries the value as a Serializable BigDecimal and chooses how to launch from whichever
 * fragment or context it holds.
 */
package com.ixtefen.android.ocha.presentation.view.now.rejectreason;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the commission extra and wires up the views on top of CommissionPercentageActivity; start
 * it through intent.
 */
public final class WrongCommissionActivity_ extends CommissionPercentageActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  /**
   * Every setContentView overload notifies this helper, which reaches onViewChanged.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
  private final Map<Class<?>, Object> instanceCache = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is restored after super.onCreate, so the swap does not outlive this
    // call.
    org.androidannotations.api.view.OnViewChangedNotifier previousValue = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    this.initInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousValue);
    // The layout is set after the extras are read; it triggers setupViews, which needs
    // originalCommission.
    setContentView(R.layout.ocha_activity_wrong_commission);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return this.findViewById(id);
  }

  private void initInjection(Bundle savedInstanceState) {
    this.readExtras();
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    this.annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  public static WrongCommissionActivity_.WrongCommissionActivityBuilder intent(Context context) {
    return new WrongCommissionActivity_.WrongCommissionActivityBuilder(context);
  }

  private void readExtras() {
    Bundle args = this.getIntent().getExtras();
    // Absent extras or key leave originalCommission at zero, so setupViews shows only the hint; a
    // value that is not a BigDecimal throws ClassCastException.
    if (args != null && args.containsKey("commissionValue")) {
      this.originalCommission = ((BigDecimal) args.getSerializable("commissionValue"));
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // A replacing intent updates originalCommission, which afterTextChanged reads on each edit,
    // but the text already in the field stays as it is.
    super.setIntent(newIntent);
    this.readExtras();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    // Bridges the notifier to setupViews, which runs after each content view change.
    this.setupViews();
  }

  public static class WrongCommissionActivityBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<WrongCommissionActivity_.WrongCommissionActivityBuilder> {

    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public WrongCommissionActivityBuilder(Context context) {
      super(context, WrongCommissionActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else if (context instanceof Activity) {
          androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent, lastOptions);
        }
      }

      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

    /**
     * Stored under "commissionValue", the key readExtras checks.
     */
    public WrongCommissionActivity_.WrongCommissionActivityBuilder commission(BigDecimal commissionValue) {
      return ((WrongCommissionActivity_.WrongCommissionActivityBuilder) super.extra("commissionValue", commissionValue));
    }

  }

}
