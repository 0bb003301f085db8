/*
 * Sets the RemovePushTokenUseCase dependency on an already built LogoutTask by writing it straight
 * into the task's offlineOrderChecker field.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.interactor.pushtoken.usecase.RemovePushTokenUseCase;

public final class LogoutTaskInjector
{
  public static void injectLogoutDataStore(LogoutTask logoutTask, RemovePushTokenUseCase removePushTokenUseCase)
  {
    logoutTask.offlineOrderChecker = removePushTokenUseCase;
  }
}
