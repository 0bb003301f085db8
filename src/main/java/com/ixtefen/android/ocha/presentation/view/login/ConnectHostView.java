/*
 * Screen callbacks ConnectHostPresenter drives: loading overlay, closing, connect error, and where
 * to go after logout.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface ConnectHostView extends BaseView {
  void showLoading(boolean loading);

  void finishPage();

  void showConnectError();

  void onLogoutToSplash();

  void onLogoutToChainstore();
}
