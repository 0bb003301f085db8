package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates the e-payment layout into itself and binds its two switches.
 */
public final class EPaymentSettingView_ extends EPaymentSettingView implements HasViews, OnViewChangedListener {
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public EPaymentSettingView_(Context context) {
    super(context);
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * A view built in code is never inflated from XML, so onFinishInflate is called here.
   */
  public static EPaymentSettingView create(Context context) {
    EPaymentSettingView_ view = new EPaymentSettingView_(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.ocha_view_setting_e_payment, this);
      onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }
    super.onFinishInflate();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    qrOnBillSwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_qr_on_bill);
    customerQrSwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_customer_qr);
    setupViews();
  }
}
