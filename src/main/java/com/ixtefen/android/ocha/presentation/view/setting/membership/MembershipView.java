/*
 * Callbacks the membership presenter needs from its view on top of SettingView: a context for
 * dialogs, and receivers for loaded settings and errors.
 */
package com.ixtefen.android.ocha.presentation.view.setting.membership;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.presentation.view.setting.SettingView;

public interface MembershipView extends SettingView {

  Context getContext();

  void showSettings(ShopSettings data);

  void showError(Throwable e);
}
