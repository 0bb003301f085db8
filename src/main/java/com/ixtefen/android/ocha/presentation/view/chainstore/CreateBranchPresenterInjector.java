/*
 * Static setters that assign the two task fields of a CreateBranchPresenter. The presenter's
 * getters throw until both are set, so these must run before createBranch,
 * prepareBranchVerification or unsubscribeAll.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import com.ixtefen.android.ocha.domain.interactor.chainstore.task.CreateBranchTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.task.PrepareCreateBranchTask;

public final class CreateBranchPresenterInjector {
    public static void setCreateBranchTask(CreateBranchPresenter target, CreateBranchTask createBranchTask) {
        target.createBranchTask = createBranchTask;
    }

    public static void setPrepareCreateBranchTask(CreateBranchPresenter target, PrepareCreateBranchTask prepareCreateBranchTask) {
        target.prepareCreateBranchTask = prepareCreateBranchTask;
    }
}
