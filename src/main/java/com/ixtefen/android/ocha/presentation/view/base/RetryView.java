/*
 * A view that can retry a failed load and show an empty state.
 */
package com.ixtefen.android.ocha.presentation.view.base;

public interface RetryView extends BaseView {

  void onRetry();

  void showEmptyState();
}
