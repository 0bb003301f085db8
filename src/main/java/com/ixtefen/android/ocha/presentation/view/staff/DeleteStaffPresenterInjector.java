/*
 * Sets the presenter's package-private interactor field from another class in the same package.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import com.ixtefen.android.ocha.domain.interactor.user.usecase.UpdateUser;

public final class DeleteStaffPresenterInjector {

    public static void injectInteractor(DeleteStaffPresenter object, UpdateUser field) {
        object.interactor = field;
    }
}
