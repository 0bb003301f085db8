/*
 * Static setters that assign SplashPresenter's three package-visible interactor fields, so code in
 * the same package can fill them without a constructor. Each setter overwrites its field,
 * including with null.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.domain.interactor.login.FreeTrialConfigUseCase;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.user.usecase.UserInteractor;

public final class SplashPresenterInjector
{
    public static void setLoginInteractor(SplashPresenter presenter, LoginTokenInteractor interactor) {
        presenter.loginInteractor = interactor;
    }
    
    public static void setTokenInteractor(SplashPresenter presenter, FreeTrialConfigUseCase interactor) {
        presenter.tokenInteractor = interactor;
    }
    
    public static void setUserInteractor(SplashPresenter presenter, UserInteractor interactor) {
        presenter.userInteractor = interactor;
    }
}
