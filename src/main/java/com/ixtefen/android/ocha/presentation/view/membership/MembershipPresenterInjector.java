/*
 * Sets the five task fields of a MembershipPresenter by plain assignment, one static method per
 * field. The accessors in MembershipPresenter throw until these are called.
 */
package com.ixtefen.android.ocha.presentation.view.membership;

import com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartUpdateFromServerTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.CalculateMemberFeeTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberEventObservable;

public final class MembershipPresenterInjector {
    /**
     * No null check is done. Passing null leaves the matching accessor throwing just as if this
     * were never called, and a second call replaces the earlier task.
     */
    public static void setCalculateCartFeeTask(MembershipPresenter membershipPresenter, CalculateMemberFeeTask calculateMemberFeeTask) {
        membershipPresenter.calculateCartFeeTask = calculateMemberFeeTask;
    }

    public static void setNewStagingCartTask(MembershipPresenter membershipPresenter, StagingCartCommit newStagingCartTask) {
        membershipPresenter.newStagingCartTask = newStagingCartTask;
    }

    public static void setLoadMemberInfoTask(MembershipPresenter membershipPresenter, GetMemberTask loadMemberInfoTask) {
        membershipPresenter.loadMemberInfoTask = loadMemberInfoTask;
    }

    public static void setMonitorCartUpdateTask(MembershipPresenter membershipPresenter, MonitorCartUpdateFromServerTask monitorCartUpdateTask) {
        membershipPresenter.monitorCartUpdateTask = monitorCartUpdateTask;
    }

    public static void setMonitorPointRuleUpdateTask(MembershipPresenter membershipPresenter, MemberEventObservable monitorPointRuleUpdateTask) {
        membershipPresenter.monitorPointRuleUpdateTask = monitorPointRuleUpdateTask;
    }
}
