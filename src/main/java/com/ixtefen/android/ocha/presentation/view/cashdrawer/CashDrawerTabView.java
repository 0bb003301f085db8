package com.ixtefen.android.ocha.presentation.view.cashdrawer;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * A tab content view inside the cash drawer screen.
 */
public interface CashDrawerTabView extends BaseView {

  /**
   * Set parent CashDrawerView.
   */
  void setCashDrawerMainView(CashDrawerView cashDrawerView);

  /**
   * Whether the tab can be used in its current state.
   */
  boolean isReady();

  /**
   * Set the view progress state.
   */
  void setInProgress(boolean inProgress);
}
