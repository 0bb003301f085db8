/*
 * Sets the five task fields of a MemberListPresenter by plain assignment, one static method per
 * field. Every MemberListPresenter accessor throws until its field has been set this way.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist;

import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberCountTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMembersByTypeTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberHistoryQuery;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberSyncThrottle;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.ObserveMembersTask;

public final class MemberListPresenterInjector {
    /**
     * No null check is done. A null task leaves the matching accessor throwing, and calling a
     * setter again replaces the earlier task.
     */
    public static void setLoadMemberListTask(MemberListPresenter memberListPresenter, GetMembersByTypeTask getMembersByTypeTask) {
        memberListPresenter.loadMemberListTask = getMembersByTypeTask;
    }

    public static void setSearchMemberTask(MemberListPresenter memberListPresenter, MemberHistoryQuery memberHistoryQuery) {
        memberListPresenter.searchMemberTask = memberHistoryQuery;
    }

    public static void setLoadFirstPageOrMonitorTask(MemberListPresenter memberListPresenter, ObserveMembersTask observeMembersTask) {
        memberListPresenter.loadFirstPageOrMonitorTask = observeMembersTask;
    }

    public static void setSyncMemberListTask(MemberListPresenter memberListPresenter, MemberSyncThrottle memberSyncThrottle) {
        memberListPresenter.syncMemberListTask = memberSyncThrottle;
    }

    public static void setGetTotalMemberCountTask(MemberListPresenter memberListPresenter, GetMemberCountTask getMemberCountTask) {
        memberListPresenter.getTotalMemberCountTask = getMemberCountTask;
    }
}
