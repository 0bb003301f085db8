package com.ixtefen.android.ocha.presentation.view.cashdrawer;

import android.content.Context;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * Main cash drawer screen as the presenter sees it. The presenter calls setupTabs before
 * updateCashDrawerState when settings load.
 */
public interface CashDrawerView extends BaseView {

  /**
   * Switch cash drawer management feature.
   * @param isEnabled True => enable cash drawer management feature
   */
  void onCashDrawerManagementChanged(boolean isEnabled);

  /**
   * Record cash from delivery in this shop.
   * @param isEnabled True => enable recording cash from delivery.
   */
  void onDeliveryRecordChanged(boolean isEnabled);

  /**
   * Setup tab titles and associated views.
   * @param isEnabled True => enable cash drawer management feature
   */
  void setupTabs(boolean isEnabled);

  /**
   * Show/hide loading view over main view.
   * @param isLoading Whether to show loading spinner
   */
  void setLoading(boolean isLoading);

  /**
   * Update current cash drawer state.
   *
   * @param cashDrawerCountingEnabled cash drawer counting setting.
   * @param deliveryRecordEnabled record cash from delivery setting.
   */
  void updateCashDrawerState(boolean cashDrawerCountingEnabled, boolean deliveryRecordEnabled);

  /**
   * Context used for showing dialogs.
   */
  Context getContext();
}
