package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates the service charge layout into itself and binds its views and the pricing row's click.
 */
public final class ServiceChargeSettingViewImpl extends ServiceChargeSettingView implements HasViews, OnViewChangedListener {
  private boolean viewInflated = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public ServiceChargeSettingViewImpl(Context context) {
    super(context);
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * A view built in code is never inflated from XML, so onFinishInflate is called here.
   */
  public static ServiceChargeSettingView build(Context context) {
    ServiceChargeSettingViewImpl view = new ServiceChargeSettingViewImpl(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if (!viewInflated) {
      viewInflated = true;
      inflate(getContext(), R.layout.ocha_view_setting_service_charge, this);
      viewNotifier.notifyViewChanged((HasViews) this);
    }
    super.onFinishInflate();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    serviceChargeSwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_service_charge);
    percentInput = (OcPercentageEditText) hasViews.internalFindViewById(R.id.oc_edit_service_charge_percent);
    pricingRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_service_charge_pricing);
    if (pricingRow != null) {
      pricingRow.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          ServiceChargeSettingViewImpl.this.openPricingPicker();
        }
      });
    }
    setupViews();
  }
}
