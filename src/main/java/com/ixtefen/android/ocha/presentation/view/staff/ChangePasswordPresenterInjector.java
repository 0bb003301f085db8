/*
 * Sets the presenter's package-private interactor field from outside the class, which works only
 * because both share this package.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import com.ixtefen.android.ocha.domain.interactor.user.usecase.FindUser;

public final class ChangePasswordPresenterInjector {

    public static void injectInteractor(ChangePasswordPresenter object, FindUser field) {
        object.interactor = field;
    }
}
