/*
 * View contract for toggling a loading indicator and for showing data, errors and messages given
 * by resource id.
 */
package com.ixtefen.android.ocha.presentation.view.base;

public interface LoadingView<T> extends BaseView {

  void showLoading();

  void hideLoading();

  void showMessageRes(int msgRes);

  void showData(final T customer);

  void showError(String errorMsg);
}
