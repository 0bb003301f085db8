/*
 * Receives the new loading state each time a view's progress flag is set.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

public interface ProgressListener {
  void onProgressChanged(boolean inProgress);
}
