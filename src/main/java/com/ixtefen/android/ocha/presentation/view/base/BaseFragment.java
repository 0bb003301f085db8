/*
 * Fragment base that implements LoadingView by showing or hiding a loading view it looks up by id
 * once the activity is created. Errors and message resources appear as toasts, and showData does
 * nothing unless a subclass overrides it.
 */
package com.ixtefen.android.ocha.presentation.view.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ochapos.vn.R;

public class BaseFragment extends Fragment implements LoadingView {

  /**
   * Stays null when the layout has no view with that id, and then showLoading and hideLoading do
   * nothing.
   */
  View loadingView;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    loadingView = getView().findViewById(R.id.oc_fragment_loading);
  }

  @Override
  public void showLoading() {
    if (loadingView != null) {
      loadingView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideLoading() {
    if (loadingView != null) {
      loadingView.setVisibility(View.GONE);
    }
  }

  @Override
  public void showData(Object data) {
  }

  @Override
  public void showError(String errorMessage) {
    MessageHelper.showToast(errorMessage);
  }

  @Override
  public void showMessageRes(int messageRes) {
    MessageHelper.showToast(messageRes);
  }
}
