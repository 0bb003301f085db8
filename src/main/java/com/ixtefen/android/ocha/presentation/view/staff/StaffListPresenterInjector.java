/*
 * Sets the presenter's two package-private interactor fields, one per static method, from another
 * class in the same package. Both must be set before loadStaffList or any update runs.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import com.ixtefen.android.ocha.domain.interactor.user.usecase.GetAllUsers;
import com.ixtefen.android.ocha.domain.interactor.user.usecase.UpdateUser;

public final class StaffListPresenterInjector {

    public static void injectToggleInteractor(StaffListPresenter object, UpdateUser field) {
        object.toggleInteractor = field;
    }

    public static void injectListInteractor(StaffListPresenter object, GetAllUsers field) {
        object.listInteractor = field;
    }
}
