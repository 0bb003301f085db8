/*
 * Assigns a NotificationNavigator to BaseOchaActivity's presenter field, which BaseMvpActivity's
 * own presenter field hides.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.presentation.notification.NotificationNavigator;

public final class PresenterInjector {
  public static void injectPresenter(BaseOchaActivity target, NotificationNavigator presenter) {
    target.presenter=presenter;
  }
}
