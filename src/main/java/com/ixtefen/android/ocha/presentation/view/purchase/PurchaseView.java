/*
 * Shared contract for purchase screens: a slot for a progress listener and a loading flag that
 * presenters toggle around requests.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface PurchaseView extends BaseView {
  void setPurchaseLoader(ProgressListener progressListener);
  boolean isInProgress();
  void setInProgress(boolean inProgress);
}
